/*
 * Describes a POST to the "enterEmailOTP" path whose JSON body carries the entered pin and the OTP
 * context under their Gson names. It extends ForcibleRequest, as the SMS variant does, while the
 * resend requests extend ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.otp;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

import com.google.gson.annotations.SerializedName;

public class EnterEmailOtpRequest extends ForcibleRequest {


    @SerializedName("pin")
    private String pin;

    @SerializedName("context")
    private String context;

    /**
     * Neither argument is checked. With Gson's default settings, a null pin or context is left out
     * of the JSON body.
     */
    public EnterEmailOtpRequest(String pin, String context) {
        this.pin = pin;
        this.context = context;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "enterEmailOTP";
    }
}
