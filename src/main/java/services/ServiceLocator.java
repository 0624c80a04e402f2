package services;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds what the network layer needs to know about the app: its context, the API client version and
 * the application name, set once at start-up.
 */
public final class ServiceLocator {

    private static ServiceLocator instance;

    private final Context context;
    private final String clientVersion;
    private final String applicationName;

    private ServiceLocator(Context context, String clientVersion, String applicationName) {
        this.context = context.getApplicationContext();
        this.clientVersion = clientVersion;
        this.applicationName = applicationName;
    }

    public static void init(Context context, String clientVersion, String applicationName) {
        instance = new ServiceLocator(context, clientVersion, applicationName);
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * The installed app's version name, or "" when it cannot be read.
     */
    public static String getAppVersion() {
        if (instance == null) {
            return "";
        }
        try {
            String versionName = instance.context.getPackageManager()
                    .getPackageInfo(instance.context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
