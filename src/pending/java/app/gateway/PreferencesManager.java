/*
 * Reads and writes login tokens through an injected Preferences store, while the device id comes
 * from the app's default SharedPreferences. The constructor asks ServiceLocator to inject this
 * object before storing the context. The preferences field must be filled, for example through
 * PreferencesInjector, before any token method runs, because each one dereferences it. Each setter
 * opens an editor, writes one key and commits.
 */
package app.gateway;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import services.ServiceLocator;
import logging.Logger2;
import security.Preferences;

public class PreferencesManager {

    private Context applicationContext;

    /**
     * Assigned from outside the class by PreferencesInjector, and read by every token getter and
     * setter.
     */
    protected Preferences preferences;

    private static final String LOG_TAG = "sharedPreferencesMnr";
    private static final String KEY_APP_PREVIOUS_STATE_MINIMIZED = "app_previous_state_minimized";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_TOKEN_EXPIRES_IN = "token_expires_in";
    private static final String KEY_TOKEN_UPDATE_TIME = "token_update_time";
    private static final String KEY_LOCATION_PERMISSIONS_DENIED_COUNTER = "location_permissions_counter";
    private static final String KEY_WRONG_PIN_ENTERED_COUNTER = "wrong_pin_endtered_counter";
    private static final String KEY_DEVICE_PIN = "devicePIN";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_LAST_ACTIVATED_PAYMENT_METHOD = "payment_method_activated";
    private static final String KEY_REMOVED_NOTIFICATIONS_LIST = "removed_notifications_list";
    private static final String KEY_LOCALE = "locale";
    private static final String ERROR_SETTING_SECRET_KEY = "Error when tying to set secret key";

    public PreferencesManager(Context targetContext) {
        Logger2.log("EXAMPLE-GATEWAY", "Shared Preferences Manager constructor");
        ServiceLocator.getInstance().inject(this);
        this.applicationContext = targetContext;
    }

    /**
     * Returns null when no access token has been stored.
     */
    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, null);
    }

    public String getDeviceId() {
        // Reads the default shared preferences file, not the injected store, and returns an empty
        // string when no id is set.
        return PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(KEY_DEVICE_ID, "");
    }

    public String getRefreshToken() {
        return preferences.getString(KEY_REFRESH_TOKEN, null);
    }

    /**
     * Both token time values default to 0 when missing, so an unset value looks the same as a
     * stored zero.
     */
    public long getTokenExpiresIn() {
        return preferences.getLong(KEY_TOKEN_EXPIRES_IN, 0);
    }

    public long getTokenUpdateTime() {
        return preferences.getLong(KEY_TOKEN_UPDATE_TIME, 0);
    }

    public void setAccessToken(String accessToken) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    public void setRefreshToken(String refreshToken) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_REFRESH_TOKEN, refreshToken);
        editor.commit();
    }

    public void setTokenExpiresIn(long tokenExpiresIn) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_TOKEN_EXPIRES_IN, tokenExpiresIn);
        editor.commit();
    }

    /**
     * The update time and the expires-in value are stored under separate keys, so keeping them
     * consistent is up to the caller.
     */
    public void setTokenUpdateTime(long tokenUpdateTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_TOKEN_UPDATE_TIME, tokenUpdateTime);
        editor.commit();
    }
}
