package bg.telenor.mytelenor.ws.beans.daldaVex.otp;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;

import Ah.c_2;

import java.io.Serializable;

/**
 * Texts and labels for the one-time-password screen, read from the response's "result" key. The
 * class is Serializable, so any field added here must be serializable too.
 */
public class OtpScreen extends CacheableResponse implements Serializable {
    @c_2("confirmBtnLabel")
    private String confirmBtnLabel;
    @c_2("confirmOTPServiceVersion")
    private String confirmOTPServiceVersion;
    @c_2("context")
    private String context;
    @c_2("inputLabel")
    private String inputLabel;
    @c_2("resendLabel")
    private String resendLabel;
    @c_2("screenName")
    private String screenName;
    @c_2("subtitle")
    private String subtitle;
    @c_2("text")
    private String text;
    @c_2("title")
    private String title;

    public String getConfirmBtnLabel() {
        return confirmBtnLabel;
    }

    public String getContext() {
        return context;
    }

    public String getInputLabel() {
        return inputLabel;
    }

    public String getResendLabel() {
        return resendLabel;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
