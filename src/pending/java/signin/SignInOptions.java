/*
 * Sign-in options whose fields are all fixed constants, with DEFAULT_OPTIONS as a shared instance;
 * the constructor arguments, equals and hashCode never reach any caller-supplied value.
 */
package signin;

import com.google.android.gms.common.api.Api;

import common.ObjectUtil;

public final class SignInOptions implements Api.ApiOptions {
    /**
     * The constructor is package-private, so callers outside the package use this instance.
     */
    public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean forceCodeExchange = false;
    private final boolean requestIdToken = false;
    private final String serverClientId = null;
    private final boolean requestEmail = false;
    private final boolean requestProfile = false;
    private final String hostedDomain = null;
    private final String accountName = null;
    private final Long sessionStartTime = null;
    private final Long sessionEndTime = null;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        // No field is read here: for any other SignInOptions, the result rests only on
        // ObjectUtil.equal(null, null).
        return ObjectUtil.equal(null, null) && ObjectUtil.equal(null, null) && ObjectUtil.equal(null, null) && ObjectUtil.equal(null, null) && ObjectUtil.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The arguments are literals, so every instance hashes from the same values.
        return ObjectUtil.hash(Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null);
    }

    // The arguments are ignored; every field keeps its fixed default.
    SignInOptions(boolean forceCodeExchange, boolean requestIdToken, String serverClientId, boolean requestEmail, String hostedDomain, String accountName, boolean requestProfile, Long sessionStartTime, Long sessionEndTime, OptionsMarker marker) {
    }
}
