/*
 * Sends a phone number and a voucher code by POST to "voucherRecharge" under the "/v1" base path
 * inherited from ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class VoucherRechargeRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("phoneNumber")
    private String phoneNumber;

    @com.google.gson.annotations.SerializedName("voucherCode")
    private String voucherCode;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "voucherRecharge";
    }

    /**
     * Only the implicit no-arg constructor exists, so both fields stay null until these setters
     * run.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }
}
