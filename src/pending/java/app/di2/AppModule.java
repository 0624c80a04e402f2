/*
 * Builds the objects the injection component hands out: a plain Gson, a Preferences object over
 * the private "secure_prefs" SharedPreferences file, and a PreferencesManager bound to the stored
 * Context. The Context given to the constructor is the only shared state. Each provide method
 * builds a new object on every call, and the component's DoubleCheck wrappers keep these calls to
 * at most once per component.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.gateway.PreferencesManager;
import security.Preferences;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

public class AppModule {

    private static final String LOG_TAG = "applicationModule";
    private Context application;
    private static String MAP_RESPONSE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    public AppModule(Context application) {
        this.application = application;
    }

    public com.google.gson.Gson provideGson() {
        return new com.google.gson.Gson();
    }

    /**
     * Returns null instead of throwing when Preferences construction fails with one of the listed
     * crypto exceptions, after logging it; SecurePrefsProvider passes that null to
     * checkNotNullFromProvides, which throws.
     */
    public Preferences provideSecurePrefs() {
        Preferences securePrefs = null;
        try {
            // MODE_PRIVATE limits the "secure_prefs" file to the calling app.
            SharedPreferences sharedPreferences = application.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);


            securePrefs = new Preferences(sharedPreferences);

        } catch (InvalidKeyException | InvalidKeySpecException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            Log.e(LOG_TAG, "problem creating secure shared prefs", e);
        }
        return securePrefs;
    }

    /**
     * Only wraps the Context; its Preferences field is set later through
     * BaseComponent.injectSecond.
     */
    public PreferencesManager provideSecureStorage() {
        PreferencesManager secureStorage = new PreferencesManager(application);
        return secureStorage;
    }
}
