/*
 * Base for activities that talk to a BLE device through the bound RegulaBleService. On each resume
 * it starts and binds the service when requiresBleService says so. onServiceConnected takes the
 * BLEWrapper, registers the subclass callback, scans if nothing is connected and reports an
 * existing connection. Pause, destroy and back all call disconnectBle, which unbinds and drops the
 * wrapper. checkRequirements opens BleRequirementsDialog when Bluetooth, location or permission is
 * missing; the dialog is deferred until the activity is resumed, and permission and activity
 * results refresh or dismiss it.
 */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;

import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.ble.RegulaBleService;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import bluetooth.BleCallback;
import utils.PermissionUtils;
import utils.SystemSettingsUtils;

abstract class BleServiceActivity extends ReaderBaseActivity implements DialogInterface.OnDismissListener {

    private final String IS_BATTERY_VALUE_REQUESTED = "isBatteryValueRequested";
    /**
     * Created lazily in showBleDialog and reused, so at most this one instance is shown.
     */
    protected BleRequirementsDialog dialogFragment;
    protected boolean isServiceBound = false;
    protected boolean isResumed = false;
    /**
     * Set when a dialog is requested while paused, so that onResume can show it.
     */
    protected boolean showDialogPending = false;
    protected boolean isBatteryValueRequested = false;
    protected BLEWrapper bleWrapper;
    /**
     * Main-looper handler used to defer showing the dialog.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Refreshes the buttons first, so partial progress shows, then dismisses once every
     * requirement holds. dismissAllowingStateLoss avoids a failure when this runs from a result
     * callback after state was saved.
     */
    private void handlePermissionGranted() {
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.updateButtonVisibility();
        }

        if (checkRequirements()) {
            if (dialogFragment != null && dialogFragment.isVisible()) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Safe to repeat: after one call isServiceBound is false and bleWrapper is null, so later
     * calls from pause, destroy or back only log.
     */
    protected void disconnectBle() {
        DocumentReaderImpl.getInstance().helper.logDebug("completeUsingBleDevice");
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }

        if (bleWrapper != null)
            bleWrapper.removeCallback(createBleCallback());

        bleWrapper = null;
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // Both request codes share one path; with RESULT_OK the dialog is refreshed or dismissed,
        // and any other result leaves it as is.
        switch (request) {
            case 197:
            case 196: {
                if (result == Activity.RESULT_OK) {
                    handlePermissionGranted();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The service is unbound before result code 3 is reported with no data and the default
        // back handling runs.
        disconnectBle();

        DocumentReaderImpl.getInstance().reportResult(3, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated activity restores the flag; a fresh start keeps false.
        if (savedInstanceState != null) {
            isBatteryValueRequested = savedInstanceState.getBoolean(IS_BATTERY_VALUE_REQUESTED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disconnectBle();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called by BleRequirementsDialog on each dismissal, to hide the system bars again.
        hideSystemUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        disconnectBle();
        // From here on showBleDialog defers until the next onResume.
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 198: {
                // Only the first result is checked. A cancelled request delivers empty arrays and
                // matches neither branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handlePermissionGranted();
                } else if (permissions.length > 0) {
                    PermissionUtils.handlePermissionDenied(this, permissions[0]);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

        // Replays a dialog request made while paused, now that isResumed is true.
        if (showDialogPending) {
            showBleDialog();
        }

        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.updateButtonVisibility();
        }

        // Binding on every resume and unbinding on every pause gives each resume a fresh
        // connection, and a new scan if no device is connected. startService comes first so the
        // service, once started, survives those unbinds.
        if (requiresBleService()) {
            Intent intent = new Intent(this, RegulaBleService.class);
            startService(intent);
            // bindService reports whether binding was started; onServiceConnected sets the flag
            // again when the binder arrives.
            isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes true whatever the field holds, so any recreated activity starts with
        // isBatteryValueRequested set.
        outState.putBoolean(IS_BATTERY_VALUE_REQUESTED, true);
    }

    /**
     * check if Bluetooth is enabled and location services is on
     */
    protected boolean checkRequirements() {
        // Not a pure check: when BLE is unsupported it finishes the activity with result 4 and
        // error 601, and unmet requirements open the dialog.
        if (!SystemSettingsUtils.isBleSupported(this)) {
            DocumentReaderImpl.getInstance().finishWithActivity(this, 4, new DocumentReaderException(601));
            return false;
        }

        if (!SystemSettingsUtils.areBleRequirementsMet(this)) {
            showBleDialog();
            return false;
        }

        return true;
    }

    protected boolean isSearching() {
        // Needs bleWrapper, which is set only between onServiceConnected and disconnectBle.
        return bleWrapper.getConnectionState() == BLEWrapper.STATE_SEARCHING;
    }

    protected abstract BleCallback createBleCallback();

    /**
     * Also needs bleWrapper. It calls onDeviceConnected(null) on a new callback when a device is
     * already connected, so the subclass learns of a connection made before it registered.
     */
    protected void notifyIfConnected() {
        BleCallback callback = createBleCallback();
        if (bleWrapper.isConnected())
            callback.onDeviceConnected(null);
    }

    protected abstract boolean requiresBleService();

    protected final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            isServiceBound = true;
            RegulaBleService bleService = ((RegulaBleService.LocalBinder) service).getService();

            BleCallback callback = createBleCallback();
            bleWrapper = bleService.getBleWrapper();

            //watch for connection changes
            bleWrapper.addCallback(callback);

            //search for ble devices
            if (!bleWrapper.isConnected()) {
                bleService.startScan();
            }

            // Runs after addCallback, so an existing connection is reported right away.
            notifyIfConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the flag first keeps disconnectBle from unbinding, while it still drops the
            // wrapper and callback.
            isServiceBound = false;
            disconnectBle();
        }
    };

    protected void showBleDialog() {
        // A paused activity only records the request, to avoid posting work that cannot show.
        if(!isResumed) {
            showDialogPending = true;
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity may pause between post and run; showNow
                // commits at once and would fail after state is saved.
                if(!isResumed) {
                    showDialogPending = true;
                    return;
                }

                if (dialogFragment == null)
                    dialogFragment = new BleRequirementsDialog();

                // isAdded stops a second show when checkRequirements fails again while the dialog
                // is attached.
                if (!dialogFragment.isVisible() && !dialogFragment.isAdded()) {
                    dialogFragment.showNow(getSupportFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Maps percent to five icons: 80 or more is full, 61–79 high, 41–60 medium, 21–40 low, and
     * anything lower, negatives included, empty; for example, 70 is high. A null view is ignored.
     */
    protected void setBatteryIcon(int percent, ImageView ivBattery) {
        if (ivBattery != null) {
            if (percent >= 80) {
                ivBattery.setImageResource(Drawables.batteryFull);
            } else if (percent >= 61) {
                ivBattery.setImageResource(Drawables.batteryHigh);
            } else if (percent >= 41) {
                ivBattery.setImageResource(Drawables.batteryMedium);
            } else if (percent >= 21) {
                ivBattery.setImageResource(Drawables.batteryLow);
            } else {
                ivBattery.setImageResource(Drawables.batteryEmpty);
            }
        }
    }
}
