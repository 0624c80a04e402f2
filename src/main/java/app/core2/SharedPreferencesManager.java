/*
 * Stores app settings and session data as keyed values in three places: the injected Preferences
 * store, the application's default SharedPreferences, and a private file used by putPreference and
 * getPreference. Each getter reads the same store its setter writes, so moving a key to another
 * store means changing both; a read from the wrong store returns the default. Most setters commit
 * synchronously, while setTokenKey and markFirebaseTokenSent use apply. clearSession, clearPin and
 * setDevicePin remove groups of keys together.
 */
package app.core2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import app.greeting.GreetingFlag;
import logging.Logger2;
import app.model2.Language;
import security.Preferences;

import bg.telenor.mytelenor.application.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesManager {
    /**
     * Holds an int; getVersionCode returns 0 when nothing has been stored.
     */
    private static final String CURRENT_VERSION_CODE = "current_version_code";
    private static final String FILE_RN_SDK = "file_rn_sdk";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_APP_PREVIOUS_STATE_MINIMIZED = "app_previous_state_minimized";
    private static final String KEY_BACKGROUND_NOTIFICATION_DEEPLINK = "background_notification_deeplink";
    /**
     * setValue and getValue send this key to the default preferences instead of the injected
     * store.
     */
    private static final String KEY_DEVICE_ID = "deviceId";
    /**
     * Only getDevicePin uses this constant; the setters and clear methods use the literal
     * "devicePIN", which is the same text.
     */
    private static final String KEY_DEVICE_PIN = "devicePIN";
    private static final String KEY_FIREBASE_TOPICS = "firebase_topics";
    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_GREETING_MESSAGE_STATE = "greeting_message_state";
    private static final String KEY_LAST_ACTIVATED_PAYMENT_METHOD = "payment_method_activated";
    private static final String KEY_LOCALE = "locale";
    /**
     * Despite the counter in its name, this key holds a boolean, written by
     * setLocationPermissionsDenied.
     */
    private static final String KEY_LOCATION_PERMISSIONS_DENIED_COUNTER = "location_permissions_counter";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    /**
     * Written and read through the default preferences; clearSession removes it from both the
     * injected store and the default preferences.
     */
    private static final String KEY_REMOVED_NOTIFICATIONS_LIST = "removed_notifications_list";
    /**
     * Read with a default of true, so the reminder counts as enabled until false is stored.
     */
    private static final String KEY_SHOW_TRAVEL_ASSISTANCE_REMINDER = "daldaVexReminder";
    private static final String KEY_SHOW_TRAVEL_ASSISTANCE_TUTORIAL = "daldaVexTutorial";
    private static final String KEY_SIM_SERIAL_NUM = "sim_serial_num";
    private static final String KEY_TIME_MINIMIZED = "timeMinimized";
    private static final String KEY_TOKEN_EXPIRES_IN = "token_expires_in";
    private static final String KEY_TOKEN_UPDATE_TIME = "token_update_time";
    private static final String KEY_TUTORIALS_SEEN = "tutorials_seen";
    private static final String KEY_USAGE_PREFERENCE = "usage_preference";
    private static final String KEY_USER_TYPE = "user_type";
    /**
     * setWrongPinCounter writes and getWrongPinCounter reads this key in the default preferences;
     * setDevicePin and clearSession also remove it from the injected store.
     */
    private static final String KEY_WRONG_PIN_ENTERED_COUNTER = "wrong_pin_endtered_counter";
    /**
     * Injected store holding tokens, PIN, locale, font size and other keys; it is null until
     * injection runs in the constructor.
     */
    protected Preferences sharedPreferences;
    /**
     * Used for the default preferences and the private file on every call, so it must be set
     * before any of those accessors run.
     */
    private Context applicationContext;

    public SharedPreferencesManager(Context applicationContext) {
        // Logs each time an instance is built, which shows how often the manager is created.
        Logger2.log("Mobilo", "Shared Preferences Manager constructor");
        // Injection runs before the context is stored; it fills sharedPreferences, and the context
        // is needed only by later calls.
        BaseApplication.getInstance().getBaseComponent().inject(this);
        this.applicationContext = applicationContext;
    }

    /**
     * This file is used only by putPreference and getPreference.
     */
    private SharedPreferences getPreferences() {
        // MODE_PRIVATE limits the file to this app; the default preferences and the injected store
        // stay separate from it.
        return this.applicationContext.getSharedPreferences(FILE_RN_SDK, Context.MODE_PRIVATE);
    }

    public long getTokenExpiresIn() {
        // 0 is returned when no expiry has been stored.
        return this.sharedPreferences.getLong(KEY_TOKEN_EXPIRES_IN, 0);
    }

    public long getTokenUpdateTime() {
        return this.sharedPreferences.getLong(KEY_TOKEN_UPDATE_TIME, 0);
    }

    public Set<String> getTutorialsSeen() {
        // Returns null, not an empty set, when no tutorial has been recorded; the returned set
        // must not be changed in place.
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getStringSet(KEY_TUTORIALS_SEEN, null);
    }

    public String getUsagePreference() {
        return this.sharedPreferences.getString(KEY_USAGE_PREFERENCE, "");
    }

    public String getUserType() {
        return this.sharedPreferences.getString(KEY_USER_TYPE, "");
    }

    public boolean isAppPreviouslyMinimized() {
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getBoolean(KEY_APP_PREVIOUS_STATE_MINIMIZED, false);
    }

    public boolean isFirebaseTokenSent() {
        // The key is a literal shared with markFirebaseTokenSent; false until that method has run.
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getBoolean("isFirebaseTokenSent", false);
    }

    public void setAccessToken(String localAccessToken) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString(KEY_ACCESS_TOKEN, localAccessToken);
        // commit writes synchronously before returning, so a read right after sees the new token.
        editSharedPreferences.commit();
    }

    /**
     * The lint annotation silences the warning about using commit instead of apply.
     */
    @SuppressLint({"ApplySharedPref"})
    public void setBackgroundNotificationDeeplink(String value) {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.putString(KEY_BACKGROUND_NOTIFICATION_DEEPLINK, value);
        editSharedPreferences.commit();
    }

    public void setVersionCode(int versionCode) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putInt(CURRENT_VERSION_CODE, versionCode);
        editSharedPreferences.commit();
    }

    public void setDeviceId(String localDeviceId) {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.putString(KEY_DEVICE_ID, localDeviceId);
        editSharedPreferences.commit();
    }

    public void setTokenKey(String tokenKey) {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.putString("tokenKey", tokenKey);
        // apply updates memory at once and writes to disk later, so a crash right after the call
        // may lose the key.
        editSharedPreferences.apply();
    }

    public void markFirebaseTokenSent() {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.putBoolean("isFirebaseTokenSent", true);
        editSharedPreferences.apply();
    }

    public void setFirebaseTopics(Set<String> topics) {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.putStringSet(KEY_FIREBASE_TOPICS, topics);
        editSharedPreferences.commit();
    }

    public void setFontSize(float size) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putFloat(KEY_FONT_SIZE, size);
        editSharedPreferences.commit();
    }

    public void setGreetingMessageState(String state) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString(KEY_GREETING_MESSAGE_STATE, state);
        editSharedPreferences.commit();
    }

    public void setAppPreviouslyMinimized(boolean state) {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.putBoolean(KEY_APP_PREVIOUS_STATE_MINIMIZED, state);
        editSharedPreferences.commit();
    }

    /**
     * Storing a new PIN also removes the wrong-PIN counter key from the injected store and from
     * the default preferences, where setWrongPinCounter writes it.
     */
    public void setDevicePin(String localDevicePin) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString("devicePIN", localDevicePin);
        // The counter is removed in the same commit as the new PIN.
        editSharedPreferences.remove(KEY_WRONG_PIN_ENTERED_COUNTER);
        editSharedPreferences.commit();
        // A second, separate commit clears the counter from the default preferences, where it is
        // counted.
        PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit().remove(KEY_WRONG_PIN_ENTERED_COUNTER).commit();
    }

    public void setWrongPinCounter(int counter) {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.putInt(KEY_WRONG_PIN_ENTERED_COUNTER, counter);
        editSharedPreferences.commit();
    }

    public void setLocale(String locale) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString(KEY_LOCALE, locale);
        editSharedPreferences.commit();
    }

    public void setLocationPermissionsDenied(boolean state) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putBoolean(KEY_LOCATION_PERMISSIONS_DENIED_COUNTER, state);
        editSharedPreferences.commit();
    }

    public void setRefreshToken(String localRefreshToken) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString(KEY_REFRESH_TOKEN, localRefreshToken);
        editSharedPreferences.commit();
    }

    public void setRemovedNotificationsList(String list) {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.putString(KEY_REMOVED_NOTIFICATIONS_LIST, list);
        editSharedPreferences.commit();
    }

    public void setValue(String key, String value) {
        // Example: setValue("deviceId", "x") goes to the default preferences through setDeviceId,
        // while setValue("locale", "en") writes the injected store's locale key, so getLocale then
        // returns "en".
        if (key.equals(KEY_DEVICE_ID)) {
            setDeviceId(value);
            return;
        }
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString(key, value);
        editSharedPreferences.commit();
    }

    public void setDaldaVexReminder(boolean state) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putBoolean(KEY_SHOW_TRAVEL_ASSISTANCE_REMINDER, state);
        editSharedPreferences.commit();
    }

    public void setDaldaVexTutorial(boolean state) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putBoolean(KEY_SHOW_TRAVEL_ASSISTANCE_TUTORIAL, state);
        editSharedPreferences.commit();
    }

    public void addTutorialSeen(String tutorialCode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext);
        Set<String> savedTutorials = preferences.getStringSet(KEY_TUTORIALS_SEEN, null);
        // Writes only when the code is new; adding a code that is already stored leaves
        // preferences unchanged.
        if (savedTutorials == null || !savedTutorials.contains(tutorialCode)) {
            if (savedTutorials == null) {
                savedTutorials = new HashSet<>();
            } else {
                // the set returned by the preferences must not be modified in place
                savedTutorials = new HashSet<>(savedTutorials);
            }
            Editor editor = preferences.edit();
            // Example: stored {"home"}, adding "bills" commits the copy {"home", "bills"}.
            savedTutorials.add(tutorialCode);
            editor.putStringSet(KEY_TUTORIALS_SEEN, savedTutorials);
            editor.commit();
        }
    }

    public void setSimSerialNum(String simSerialNum) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString(KEY_SIM_SERIAL_NUM, simSerialNum);
        editSharedPreferences.commit();
    }

    public boolean isLocationPermissionsDenied() {
        return this.sharedPreferences.getBoolean(KEY_LOCATION_PERMISSIONS_DENIED_COUNTER, false);
    }

    public void putPreference(String key, String value) {
        // These keys live only in the private file, so getValue and the other getters never see
        // them.
        Editor editSharedPreferences = getPreferences().edit();
        editSharedPreferences.putString(key, value);
        editSharedPreferences.commit();
    }

    /**
     * Removes the tokens, the PIN, the wrong-PIN counter and the dismissed-notification list from
     * the injected store in one commit, and the dismissed-notification list from the default
     * preferences too. Other settings, such as locale and font size, are kept.
     */
    public void clearSession() {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.remove("access_token");
        editSharedPreferences.remove("refresh_token");
        editSharedPreferences.remove("devicePIN");
        editSharedPreferences.remove(KEY_WRONG_PIN_ENTERED_COUNTER);
        editSharedPreferences.remove(KEY_REMOVED_NOTIFICATIONS_LIST);
        editSharedPreferences.commit();
        // The injected store is committed first, then the default preferences, as two separate
        // writes.
        PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit().remove(KEY_REMOVED_NOTIFICATIONS_LIST).commit();
    }

    public void setTimeMinimized(long timeMinimized) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putLong(KEY_TIME_MINIMIZED, timeMinimized);
        editSharedPreferences.commit();
    }

    public void clearPin() {
        // The PIN and the counter key are removed from the injected store in one commit.
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.remove("devicePIN");
        editSharedPreferences.remove(KEY_WRONG_PIN_ENTERED_COUNTER);
        editSharedPreferences.commit();
    }

    public void setTokenExpiresIn(long tokenExpiresIn) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putLong(KEY_TOKEN_EXPIRES_IN, tokenExpiresIn);
        editSharedPreferences.commit();
    }

    public void resetGreetingState() {
        // Enum valueOf throws IllegalArgumentException when the stored text names no GreetingFlag
        // constant; an already default state causes no write.
        if (GreetingFlag.valueOf(getGreetingMessageState()) != GreetingFlag.FLAG_DEFAULT) {
            setGreetingMessageState(GreetingFlag.FLAG_DEFAULT.toString());
        }
    }

    public void setTokenUpdateTime(long tokenUpdateTime) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putLong(KEY_TOKEN_UPDATE_TIME, tokenUpdateTime);
        editSharedPreferences.commit();
    }

    public void clearSimSerialNum() {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.remove(KEY_SIM_SERIAL_NUM);
        editSharedPreferences.commit();
    }

    public void setUsagePreference(String usagePreference) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString(KEY_USAGE_PREFERENCE, usagePreference);
        editSharedPreferences.commit();
    }

    public void clearTutorialsSeen() {
        Editor editSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext).edit();
        editSharedPreferences.remove(KEY_TUTORIALS_SEEN);
        editSharedPreferences.commit();
    }

    public void setUserType(String localUserType) {
        Editor editSharedPreferences = this.sharedPreferences.edit();
        editSharedPreferences.putString(KEY_USER_TYPE, localUserType);
        editSharedPreferences.commit();
    }

    public String getAccessToken() {
        // Returns null when no token is stored, which callers can check before authenticated
        // calls.
        return this.sharedPreferences.getString(KEY_ACCESS_TOKEN, null);
    }

    public boolean getDaldaVexReminder() {
        // Defaults to true when the key was never written.
        return this.sharedPreferences.getBoolean(KEY_SHOW_TRAVEL_ASSISTANCE_REMINDER, true);
    }

    public String getBackgroundNotificationDeeplink() {
        // Returns an empty string, not null, when no deeplink is stored.
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getString(KEY_BACKGROUND_NOTIFICATION_DEEPLINK, "");
    }

    public boolean getDaldaVexTutorial() {
        return this.sharedPreferences.getBoolean(KEY_SHOW_TRAVEL_ASSISTANCE_TUTORIAL, true);
    }

    public int getVersionCode() {
        // 0 means no version code has been recorded yet.
        return this.sharedPreferences.getInt(CURRENT_VERSION_CODE, 0);
    }

    public String getDeviceId() {
        // Returns an empty string when no device id is stored.
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getString(KEY_DEVICE_ID, "");
    }

    public String getTokenKey() {
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getString("tokenKey", null);
    }

    public Set<String> getFirebaseTopics() {
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getStringSet(KEY_FIREBASE_TOPICS, null);
    }

    public float getFontSize() {
        // 1.0f is the size used until a value is stored.
        return this.sharedPreferences.getFloat(KEY_FONT_SIZE, 1.0f);
    }

    public String getGreetingMessageState() {
        // The default text matches what resetGreetingState writes, so an absent key reads as the
        // default state.
        return this.sharedPreferences.getString(KEY_GREETING_MESSAGE_STATE, GreetingFlag.FLAG_DEFAULT.toString());
    }

    public String getDevicePin() {
        return this.sharedPreferences.getString(KEY_DEVICE_PIN, null);
    }

    public int getWrongPinCounter() {
        // Read from the default preferences, so values written through setWrongPinCounter appear
        // here; 0 when absent.
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getInt(KEY_WRONG_PIN_ENTERED_COUNTER, 0);
    }

    public String getPaymentMethodActivated() {
        // The literal equals KEY_LAST_ACTIVATED_PAYMENT_METHOD; no method in this class writes
        // this key.
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getString("payment_method_activated", null);
    }

    public String getLocale() {
        // Falls back to the code of Language.BG when no locale has been stored.
        return this.sharedPreferences.getString(KEY_LOCALE, Language.BG.getCode());
    }

    public String getRefreshToken() {
        return this.sharedPreferences.getString(KEY_REFRESH_TOKEN, null);
    }

    public String getRemovedNotificationsList() {
        // Returns null until NotificationFilter first saves its state.
        return PreferenceManager.getDefaultSharedPreferences(this.applicationContext).getString(KEY_REMOVED_NOTIFICATIONS_LIST, null);
    }

    public String getValue(String key) {
        // Matches setValue's routing, so a device id written through either path reads back here.
        if (key.equals(KEY_DEVICE_ID)) {
            return getDeviceId();
        }
        return this.sharedPreferences.getString(key, null);
    }

    public String getSimSerialNum() {
        return this.sharedPreferences.getString(KEY_SIM_SERIAL_NUM, null);
    }

    public String getPreference(String key) {
        // Returns null when the key is absent from the private file.
        return getPreferences().getString(key, null);
    }

    public long getTimeMinimized() {
        return this.sharedPreferences.getLong(KEY_TIME_MINIMIZED, 0);
    }
}
