package bg.telenor.mytelenor.ws.beans.daldaVex.otp;

import auth.AuthStatusResponse;

import caching.ResultInfo;

import com.google.gson.annotations.SerializedName;

public class OtpScreenResponse extends AuthStatusResponse implements ResultInfo {
    @SerializedName("result")
    OtpScreen otpScreen;

    @Override
    public long getDataValidityTime() {
        // With no parsed result, both cache time and cache expiry read as zero rather than
        // throwing.
        return otpScreen != null ? otpScreen.getDataValidityTime() : 0;
    }

    @Override
    public long getCacheValidityTime() {
        return otpScreen != null ? otpScreen.getCacheValidityTime() : 0;
    }

    public OtpScreen getOtpScreen() {
        return otpScreen;
    }

    /**
     * The status code of the response (OK, or which OTP is required).
     */
    public int getResultCode() {
        return getStatusCode();
    }

    /**
     * The status message, shown as the body of the message screen when no OTP is required.
     */
    public String getMessageTitle() {
        return getMessage();
    }

    /**
     * The status description, shown as the title of the message screen or dialog.
     */
    public String getMessageText() {
        return getDescription();
    }

    public String getTitle() {
        return getDescription();
    }
}
