/*
 * Keeps the window in immersive full-screen mode and, while the screen is resumed, listens for
 * broadcasts whose actions come from getReceiverActions. The receiver is registered in onResume
 * and dropped in onPause, so broadcasts arrive only while the screen is in the foreground. Each
 * broadcast goes through handleIntent, where the "finishActivity" action unregisters the receiver
 * and closes the screen. Subclasses can add actions and override handleIntent, calling super to
 * keep the finish handling.
 */
package app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    protected KeyResolver keyResolver;

    /**
     * Builds a fresh set on every call, so an override can take super's set and add its own
     * actions to it.
     */
    protected Set<String> getReceiverActions() {
        return new HashSet<String>() {{
            add("finishActivity");
        }};
    }

    protected void hideSystemUi() {
        View w = getWindow().getDecorView();
        if (w == null) {
            return;
        }
        w.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    protected boolean isAutoRotateEnabled() {
        // A missing setting reads as 0, so the answer is false unless the stored value is exactly
        // 1.
        return Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1;
    }

    public void handleIntent(Intent data) {
        String action = data.getAction();
        if (action != null && !action.isEmpty()) {
            if (action.equals("finishActivity")) {
                unregisterReceiver(broadcastReceiver);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyResolver = null;
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action stop here, before handleIntent reads the action.
            if (intent.getAction() == null) {
                return;
            }
            handleIntent(intent);
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // The receiver may already be gone, because handleIntent unregisters it on
        // "finishActivity" before onPause runs. unregisterReceiver throws for a receiver that is
        // not registered, and that case is swallowed here.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        IntentFilter filter = new IntentFilter();
        for (String action : getReceiverActions()) {
            filter.addAction(action);
        }
        // From API level 33 (TIRAMISU) a receiver must state whether other apps can reach it; here
        // only this app's broadcasts are accepted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied each time the window regains focus, so bars that were shown while another
        // window had focus are hidden again.
        if (hasFocus) {
            hideSystemUi();
        }
    }

}
