/*
 * Builder registered for SignInConstants.signInInternalApi; buildClient casts the options to
 * SignInInternalOptions, so any other options type fails with ClassCastException.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import common.ApiClientSettings;
import signinclient.SignInClientImpl;

final class SignInInternalClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ApiClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        SignInInternalOptions signInInternalOptions = (SignInInternalOptions) options;
        int version = SignInClientImpl.version;
        throw null;
    }
}
