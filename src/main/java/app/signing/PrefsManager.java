package app.signing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Stores byte arrays in shared preferences as Base64 strings.
 */
public abstract class PrefsManager {

    /**
     * Set once by init and kept for the process. Every other method throws until then.
     */
    private static SharedPreferences prefs;

    // Initializes the SharedPreferences
    public static void init(Context context) {
        if (prefs == null) {
            // Uses the application context, so the static field does not keep an activity alive.
            // Later calls to init are ignored.
            prefs = context.getApplicationContext().getSharedPreferences("JALNEVEL_PREFS", Context.MODE_PRIVATE);
        }
    }

    // Clears all stored preferences
    public static void clearPrefs() {
        if (prefs == null) {
            throw new IllegalStateException("SharedPreferencesManager not initialized. Call init() first.");
        }
        prefs.edit().clear().apply();
    }

    // Saves a byte array to SharedPreferences
    public static void putBytes(String key, byte[] data) {
        if (prefs == null) {
            throw new IllegalStateException("SharedPreferencesManager not initialized. Call init() first.");
        }

        // A null array leaves any value already stored under the key unchanged.
        if (data == null) {
            return; // Nothing to save
        }

        String encodedData = Base64.encodeToString(data, Base64.DEFAULT);
        // commit writes synchronously, so the value is on disk when putBytes returns.
        prefs.edit().putString(key, encodedData).commit();
    }

    // Retrieves a byte array from SharedPreferences
    public static byte[] getBytes(String key) {
        if (prefs == null) {
            throw new IllegalStateException("SharedPreferencesManager not initialized. Call init() first.");
        }

        // Returns null when nothing is stored under the key.
        String encodedData = prefs.getString(key, null);
        if (encodedData != null) {
            return Base64.decode(encodedData, Base64.DEFAULT);
        } else {
            return null;
        }
    }
}
