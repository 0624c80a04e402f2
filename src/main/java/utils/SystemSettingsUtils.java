/*
 * Answers whether the device is ready for BLE scanning and opens the system screens that switch
 * Bluetooth or location on. Each check asks a system service and reads no cached state. The enable
 * methods only start a screen for a result, so the calling activity gets the outcome through its
 * activity-result callback with the matching request code.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * What the BLE torch needs from the device: BLE support, Bluetooth and location switched on, and
 * the scan permission. The enable screens answer request codes 196 and 197.
 */
public final class SystemSettingsUtils {
    /**
     * Differs from PermissionUtils.REQUEST_CODE (198), so one activity can tell the Bluetooth,
     * location and permission answers apart.
     */
    public static final int REQUEST_ENABLE_BLUETOOTH = 196;
    public static final int REQUEST_ENABLE_LOCATION = 197;

    /**
     * Holds only static helpers and is never instantiated.
     */
    private SystemSettingsUtils() {
    }

    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device without a Bluetooth service or adapter counts as Bluetooth being off, not as an
        // error.
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being on is enough; a missing
        // LocationManager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean areBleRequirementsMet(Context context) {
        // From Android 12 (S), scanning is granted through BLUETOOTH_SCAN; earlier versions
        // require fine location for BLE scans.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.ACCESS_FINE_LOCATION;
        // All three conditions must hold, and the checks stop at the first one that fails.
        return isBluetoothEnabled(context) && isLocationEnabled(context)
                && PermissionUtils.hasPermission(context, permission);
    }

    public static void enableBluetooth(Activity activity) {
        // The system dialog asks the user to turn Bluetooth on; its result comes back under code
        // 196.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
    }

    public static void enableLocation(Activity activity) {
        // This opens the location settings screen; its result comes back under code 197.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_LOCATION);
    }
}
