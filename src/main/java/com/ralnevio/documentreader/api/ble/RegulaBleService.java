/*
 * Runs a Bluetooth LE connection as an Android service; clients bind through LocalBinder to reach
 * the service instance and its wrapper. Creation builds a wrapper and manager and starts a scan
 * that connects to the first device whose name matches the configured one. Each start command
 * rebuilds everything when the connection state is 0, and destruction stops scanning and
 * disconnects.
 */
package com.ralnevio.documentreader.api.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

public class RegulaBleService extends Service {
    BLEWrapper bleWrapper;

    public RegulaBleService() {
    }

    public class LocalBinder extends Binder {
        public RegulaBleService getService() {
            return RegulaBleService.this;
        }
    }

    public BLEWrapper getBleWrapper() {
        return bleWrapper;
    }

    public void startScan(){
        String deviceName = DocumentReaderImpl.getInstance().getFunctionality().getDeviceName();
        DocumentReaderImpl.getInstance().helper.log("Start scan device: " + deviceName);
        // Captured so the scan callback acts on the wrapper that started the scan even if
        // onStartCommand later replaces bleWrapper.
        final BLEWrapper wrapper = bleWrapper;

        // No scan starts when the configured name is null or empty.
        if (deviceName != null && !deviceName.isEmpty())
            bleWrapper.startDeviceScan(new BluetoothAdapter.LeScanCallback() {
                @SuppressLint("MissingPermission")
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // The configured name is read again for each result, so a change after the
                    // scan began is honoured; the log line uses the name captured at scan start.
                    if (device != null && device.getName() != null && device.getName().equals(DocumentReaderImpl.getInstance().getFunctionality().getDeviceName())) {
                    DocumentReaderImpl.getInstance().helper.log("Connect from service to: " + deviceName);
                    wrapper.stopDeviceScan();
                    wrapper.connect(device);
                }
                }
            }, "Regula");
    }

    @Override
    public IBinder onBind(Intent intent) {
        DocumentReaderImpl.getInstance().helper.log("ble service binded");
        return mBinder;
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        DocumentReaderImpl.getInstance().helper.log("ble service created");
        super.onCreate();
        bleWrapper = new BLEWrapper(getApplicationContext());
        bleWrapper.initializeBleManager();
        startScan();
    }

    @Override
    public void onDestroy() {
        DocumentReaderImpl.getInstance().helper.log("ble service destroyed");
        super.onDestroy();
        bleWrapper.stopDeviceScan();
        bleWrapper.disconnect();
        bleWrapper.removeAllCallbacks();
        bleWrapper = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DocumentReaderImpl.getInstance().helper.log("called start command, flags: " + flags + ", startId: " + startId);
        // State 0, which is also what a null reply maps to, tears down and rebuilds the wrapper
        // from scratch.
        if (bleWrapper.getConnectionState() == 0) {
            bleWrapper.stopDeviceScan();
            bleWrapper.disconnect();
            bleWrapper.removeAllCallbacks();
            bleWrapper = new BLEWrapper(getApplicationContext());
            bleWrapper.initializeBleManager();
            startScan();
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
