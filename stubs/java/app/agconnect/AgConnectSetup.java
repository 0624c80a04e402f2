/*
 * Stand-in for the setup entry of the phone maker's app-services SDK (AppGallery Connect), which no
 * registry serves. It keeps the application context that the SDK is started with and does nothing
 * else: the services behind it are not rebuilt.
 */
package app.agconnect;

import android.content.Context;

public final class AgConnectSetup {

    private static Context context;

    private AgConnectSetup() {
    }

    public static synchronized void initialize(Context context) {
        if (AgConnectSetup.context == null) {
            AgConnectSetup.context = context.getApplicationContext();
        }
    }
}
