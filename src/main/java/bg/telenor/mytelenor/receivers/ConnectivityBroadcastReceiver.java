/*
 * Re-sends whatever broadcast it receives as a new "NETWORK_CHANGED_BROADCAST" intent, carrying
 * none of the original action or extras.
 */
package bg.telenor.mytelenor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("NETWORK_CHANGED_BROADCAST"));
    }
}
