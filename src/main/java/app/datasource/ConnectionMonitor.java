package app.datasource;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.core.util.Consumer;

import imageutil.AppContextProvider;

/**
 * Watches the default network while a face scan runs and reports true once the connection is
 * lost, so the running step can stop. stop() unregisters it.
 */
public class ConnectionMonitor {
    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback;

    public ConnectionMonitor(Consumer<Boolean> onConnectionLost) {
        connectivityManager = (ConnectivityManager) AppContextProvider.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                onConnectionLost.accept(true);
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    public void stop() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
