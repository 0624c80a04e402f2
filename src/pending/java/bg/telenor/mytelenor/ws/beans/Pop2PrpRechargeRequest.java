package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import webservice.HttpMethod;

/**
 * No constructor, so all fields keep their defaults until the setters are called: amount 0, imsi
 * and phoneNumberB null.
 */
public class Pop2PrpRechargeRequest extends ServiceRequest {

    @c_2("amount")
    private int amount;

    @c_2("imsi")
    private String imsi;

    @c_2("phoneNumberB")
    private String phoneNumberB;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "pop2prpRecharge";
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPhoneNumberB(String phoneNumberB) {
        this.phoneNumberB = phoneNumberB;
    }
}
