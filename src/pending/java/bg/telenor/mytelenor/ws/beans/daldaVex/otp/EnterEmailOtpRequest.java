package bg.telenor.mytelenor.ws.beans.daldaVex.otp;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

import Ah.c_2;

/**
 * POSTs the entered pin and its context to "enterEmailOTP". It extends ForcibleRequest, unlike the
 * resend requests.
 */
public class EnterEmailOtpRequest extends ForcibleRequest {


    @c_2("pin")
    private String pin;

    @c_2("context")
    private String context;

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
