/*
 * Builder behind SignInConstants.signInApi that creates a new SignInClientImpl for each client
 * request.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import common.ApiClientSettings;
import signinclient.SignInClientImpl;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ApiClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        SignInOptions signInOptions = (SignInOptions) options;
        // The client options come from SignInClientImpl.createOptions(settings), not from the
        // options argument; an argument that is not a SignInOptions still fails the cast above
        // with ClassCastException.
        return new SignInClientImpl(context, looper, true, settings, SignInClientImpl.createOptions(settings), connectionCallbacks, connectionFailedListener);
    }
}
