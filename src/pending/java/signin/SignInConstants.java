/*
 * Holds the sign-in Api definitions with their client keys and builders, plus the profile and
 * email scopes, all created once when the class initializes.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    public static final Api.ClientKey clientKey;
    public static final Api.AbstractClientBuilder clientBuilder;
    public static final Api.ClientKey internalClientKey;
    static final Api.AbstractClientBuilder internalClientBuilder;
    public static final Scope profileScope = new Scope("profile");
    public static final Scope emailScope = new Scope("email");
    public static final Api signInApi;
    public static final Api signInInternalApi;

    static {
        // Keys and builders are created before the Api objects because each Api constructor takes
        // one of each; the public and internal APIs get distinct keys and builders.
        Api.ClientKey signInKey = new Api.ClientKey<>();
        clientKey = signInKey;
        Api.ClientKey internalKey = new Api.ClientKey<>();
        internalClientKey = internalKey;
        SignInClientBuilder signInClientBuilder = new SignInClientBuilder();
        clientBuilder = signInClientBuilder;
        SignInInternalClientBuilder internalBuilder = new SignInInternalClientBuilder();
        internalClientBuilder = internalBuilder;
        signInApi = new Api<>("SignIn.API", signInClientBuilder, signInKey);
        signInInternalApi = new Api<>("SignIn.INTERNAL_API", internalBuilder, internalKey);
    }
}
