package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * POST to "/v1/voucherRecharge". Both setters must run before sending.
 */
public class VoucherRechargeRequest extends ServiceRequest {

    @Ah.c_2("phoneNumber")
    private String phoneNumber;

    @Ah.c_2("voucherCode")
    private String voucherCode;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "voucherRecharge";
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }
}
