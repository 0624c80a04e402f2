/*
 * Describes a POST to "resendSmsOTP" whose body holds only the OTP context. It matches the email
 * resend request except for the path.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.otp;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;

import com.google.gson.annotations.SerializedName;

public class ResendSmsOtpRequest extends ServiceRequest {


    @SerializedName("context")
    private String context;

    /**
     * The context is stored unchecked.
     */
    public ResendSmsOtpRequest(String context) {
        this.context = context;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "resendSmsOTP";
    }
}
