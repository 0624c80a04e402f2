/*
 * Holds the OTP entry screen that OtpScreenResponse reads from the "result" key: texts and labels
 * for display, plus the context string that the enter and resend requests send back. It extends
 * CacheableResponse, and OtpScreenResponse forwards its data and cache validity times.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.otp;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtpScreen extends CacheableResponse implements Serializable {
    @SerializedName("confirmBtnLabel")
    private String confirmBtnLabel;
    @SerializedName("confirmOTPServiceVersion")
    private String confirmOTPServiceVersion;
    /**
     * Both getContext and getOtpId return this one field, so they always agree. A missing
     * "context" key leaves it null, and that null would then be sent back in the enter and resend
     * requests.
     */
    @SerializedName("context")
    private String context;
    @SerializedName("inputLabel")
    private String inputLabel;
    @SerializedName("resendLabel")
    private String resendLabel;
    @SerializedName("screenName")
    private String screenName;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("text")
    private String text;
    @SerializedName("title")
    private String title;

    public String getConfirmBtnLabel() {
        return confirmBtnLabel;
    }

    public String getContext() {
        return context;
    }

    /**
     * The OTP context, which the verify and resend requests send back.
     */
    public String getOtpId() {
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
