/*
 * Logs an info entry under the AGConnectInstance tag, then passes the context to AgConnectSetup to
 * do the initialization.
 */
package app.init;

import android.content.Context;
import android.util.Log;

import app.agconnect.AgConnectSetup;

public abstract class AgConnectBootstrap {
    public static void initialize(Context context) {
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        AgConnectSetup.initialize(context);
    }
}
