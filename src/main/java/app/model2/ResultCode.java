package app.model2;

import android.content.Context;

import bg.telenor.mytelenor.R;

/**
 * The status codes that the backend puts in an answer's status block.
 */
public enum ResultCode {
    OK(200),
    SESSION_EXPIRED(401),
    ACCESS_DENIED(403),
    OLD_VERSION(426),
    PIN_REQUIRED(428),
    TERMS_AND_CONDITIONS_REQUIRED(451),
    PRIVACY_POLICY_REQUIRED(452),
    BUNDLE_NOT_EXIST(460),
    NO_ACTIVE_BUNDLES(461),
    PAYMENT_ERROR_SHOW_HISTORY(470),
    SMS_OTP_REQUIRED(495),
    EMAIL_OTP_REQUIRED(496);

    private final int value;

    ResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }

    /**
     * The codes after which the stored session is no longer accepted and the user has to log in
     * again.
     */
    public static boolean isLoginError(int code) {
        return code == SESSION_EXPIRED.value || code == ACCESS_DENIED.value;
    }

    /**
     * The text shown for a code that came without a message.
     */
    public static String getMessageFor(Context context, int code) {
        if (isLoginError(code)) {
            return context.getString(R.string.session_expired_message);
        }
        return context.getString(R.string.unknown_error);
    }
}
