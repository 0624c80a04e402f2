/*
 * Gets the application Context without being passed one, by calling the platform's
 * ActivityThread.currentActivityThread() and then getApplication() through reflection. Any
 * reflection failure is caught and the result is null.
 */
package imageutil;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public class AppContextProvider {
    // Obtains the application context through the hidden ActivityThread API; null if unavailable.
    @SuppressLint("PrivateApi")
    public static Context getAppContext() {
        Application application = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // The invoke target is null because currentActivityThread is a static method.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            application = (Application) activityThreadClass.getMethod("getApplication").invoke(activityThread);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ignored) {
        }
        // This one check covers both a caught failure and a null Application.
        return application != null ? application.getApplicationContext() : null;
    }
}
