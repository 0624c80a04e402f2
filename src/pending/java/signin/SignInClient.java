/*
 * Sign-in client contract that adds connect and a callback setter to Api.Client.
 */
package signin;

import com.google.android.gms.common.api.Api;

import signinclient.SignInCallbacks;

public interface SignInClient extends Api.Client {
    void connect();

    void setCallback(SignInCallbacks callbacks);
}
