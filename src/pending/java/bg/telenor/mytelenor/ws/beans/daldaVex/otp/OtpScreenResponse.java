package bg.telenor.mytelenor.ws.beans.daldaVex.otp;

import auth.AuthStatusResponse;

import cache.ResultInfo;

import Ah.c_2;

public class OtpScreenResponse extends AuthStatusResponse implements ResultInfo {
    @c_2("result")
    OtpScreen otpScreen;

    @Override
    public long getCacheTime() {
        // With no parsed result, both cache time and cache expiry read as zero rather than
        // throwing.
        return otpScreen != null ? otpScreen.getCacheTime() : 0;
    }

    @Override
    public long getCacheExpiry() {
        return otpScreen != null ? otpScreen.getCacheExpiry() : 0;
    }

    public OtpScreen getOtpScreen() {
        return otpScreen;
    }
}
