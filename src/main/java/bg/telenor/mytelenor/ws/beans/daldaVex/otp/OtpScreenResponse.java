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
     * Title of the message shown when no OTP is required: the result's title.
     */
    public String getMessageTitle() {
        return otpScreen != null ? otpScreen.getTitle() : null;
    }

    public String getTitle() {
        return getMessageTitle();
    }

    /**
     * Text of the message shown when no OTP is required: the status message.
     */
    public String getMessageText() {
        return getMessage();
    }
}
