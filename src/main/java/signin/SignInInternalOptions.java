/*
 * Options type for the internal sign-in API, cast from options in SignInInternalClientBuilder.
 */
package signin;

import com.google.android.gms.common.api.Api;

public final class SignInInternalOptions implements Api.ApiOptions {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
