/*
 * POST request to "pop2prpRecharge". It has no constructor arguments, so the amount, imsi and
 * phoneNumberB fields are filled through setters before sending.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class Pop2PrpRechargeRequest extends ServiceRequest {

    @SerializedName("amount")
    private int amount;

    @SerializedName("imsi")
    private String imsi;

    @SerializedName("phoneNumberB")
    private String phoneNumberB;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "pop2prpRecharge";
    }

    /**
     * Until this is called, the amount stays at its int default of 0 and is serialized as 0.
     */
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
