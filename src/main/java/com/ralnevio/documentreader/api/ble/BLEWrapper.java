/*
 * Wraps a Bluetooth LE device manager that is loaded by class name at runtime, so nothing needs it
 * until a device feature is used. Nearly every public method looks up the manager method of the
 * same name and parameter types by reflection, invokes it, and turns a null result into false, 0
 * or null. The wrapper also hands itself to the manager as its callback and relays each event to
 * every registered BleCallback in list order. A manager must exist before any call except connect,
 * which creates one on demand, and disconnect drops it again.
 */
package com.ralnevio.documentreader.api.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.Keep;

import reflection.ReflectionUtils;
import com.ralnevio.documentreader.api.DocumentReaderImpl;
import bluetooth.BleCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class BLEWrapper implements BleCallback{

    /**
     * Copied from the manager class's public static field when a manager is initialised; it stays
     * 0 until then and keeps its old value if the lookup fails.
     */
    public static int STATE_SEARCHING;

    /**
     * Typed as Object because the manager class is only known at runtime; null before
     * initialisation, after a failed construction on a first call, and after disconnect.
     */
    private Object bleManager;
    /**
     * Receives every relayed event; the list allows the same callback twice, and removeCallback
     * removes one occurrence at a time.
     */
    private List<BleCallback> mCallbacks;
    /**
     * Single slot for the caller waiting on an APDU reply; each transmitApdu replaces it.
     */
    private ApduListener apduListener;
    private Context context;
    /**
     * Passed to the manager's constructor, so setChangeMTU only affects managers created after it.
     */
    private boolean isChangeMTU;


    /**
     * Creates no manager: callers must call initializeBleManager or connect before the other
     * calls.
     */
    public BLEWrapper(Context context){
        this.context = context;
        mCallbacks = new ArrayList<>();

    }

    /**
     * Registers the first callback but, like the plain constructor, leaves the manager uncreated.
     */
    public BLEWrapper(Context context, BleCallback callback){
        this.context = context;
        mCallbacks = new ArrayList<>();
        mCallbacks.add(callback);
    }

    /**
     * The only constructor that builds the manager at once, after the flag is stored so the
     * manager receives it.
     */
    public BLEWrapper(Context context, boolean isChangeMTU, BleCallback callback){
        this.context = context;
        mCallbacks = new ArrayList<>();
        mCallbacks.add(callback);
        this.isChangeMTU = isChangeMTU;
        initializeBleManager();
    }

    /**
     * Loads the manager class, builds it with this wrapper as its event callback, then reads its
     * searching-state constant; a repeat call replaces the current manager with a new one.
     */
    public void initializeBleManager() {
        Class<?> regulaBleManager;
        try {
            regulaBleManager = Class.forName("com.ralnevio.btdevice.RegulaBleManager");
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as an unchecked NullPointerException with an explanatory
            // message rather than a checked exception.
            throw new NullPointerException("BTDevice API is absent. " +
                    "You should include BTDevice API to your project " +
                    "for working with UV torch functionality in your project.");
        }

        try {
            Constructor<?> constructor = regulaBleManager.getConstructor(Context.class, boolean.class, Object.class);
            // The manager is built from the context, the MTU flag and this wrapper, which becomes
            // its event callback; the class must offer a public constructor with exactly these
            // three parameter types.
            bleManager = constructor.newInstance(context, isChangeMTU, this);
        } catch (InstantiationException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        } catch (IllegalAccessException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        } catch (InvocationTargetException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        } catch (NoSuchMethodException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }

        try {
            Field ConnectionState_STATE_SEARCHING = regulaBleManager.getField("STATE_SEARCHING");
            // getInt with a null target reads the static field.
            STATE_SEARCHING = ConnectionState_STATE_SEARCHING.getInt(null);
        } catch (NoSuchFieldException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        } catch (IllegalAccessException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
    }

    public void transmitApdu(byte[] data, ApduListener apduListener) {
        // The listener is stored before sending so that a reply arriving through
        // onReceivedAPDUResponse reaches it; the invoke result is unused because replies come back
        // as events.
        this.apduListener = apduListener;
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "transmitApdu", byte[].class), data);
    }

    public boolean isFlashing() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "isFlashing"));
        // A null result reads as false; a non-null one is unboxed as a Boolean.
        return result != null && (boolean) result;
    }

    public boolean isDeviceReady() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager,  "isDeviceReady"));
        return result != null && (boolean) result;
    }

    public void connect() {
        // Creates the manager on first use or after disconnect has cleared it.
        if(bleManager == null) {
            initializeBleManager();
        }
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "connect"));
    }

    public void disconnect() {
        DocumentReaderImpl.getInstance().helper.log("disconnect");
        // The manager is told to disconnect while still referenced; only then are all callbacks
        // dropped and the manager released, so later events reach no listener and the next connect
        // builds a fresh manager. The APDU listener is left in place.
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "disconnect"));
        mCallbacks.clear();
        bleManager = null;
    }

    public int getConnectionState() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getConnectionState"));
        // A null result reads as 0, the same state value that makes RegulaBleService rebuild its
        // wrapper.
        return (result != null) ? (int) result : 0;
    }

    public int getBatteryValue(){
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getBatteryValue"));
        return (result != null) ? (int) result : 0;
    }

    public BluetoothDevice getConnectedDevice() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getConnectedDevice"));
        return (result != null) ? (BluetoothDevice)result : null;

    }

    public String getSerialNumber(){
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getSerialNumber"));
        // A null result is returned as null; the same holds for the other string getters and
        // getHardwareId.
        return (String)result;
    }

    public String getManufacturerName(){
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getManufacturerName"));
        return (String)result;
    }

    public String getModelNumber(){
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getModelNumber"));
        return (String)result;

    }

    public String getHardwareRevision(){
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getHardwareRevision"));
        return (String)result;

    }

    public String getFirmwareRevision(){
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getFirmwareRevision"));
        return (String)result;
    }

    public String getSoftwareRevision(){
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getSoftwareRevision"));
        return (String)result;
    }

    public Long getHardwareId(){
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "getHardwareId"));
        return (Long)result;
    }

    public boolean isConnected() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "isConnected"));
        return result != null && (boolean) result ;
    }

    public void powerOff() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "powerOff"));
    }

    public void powerOn() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "powerOn"));

    }

    public void startDeviceScan(BluetoothAdapter.LeScanCallback callback) {
        // The manager overload is chosen by the parameter types passed to getMethod, here a scan
        // callback alone.
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "startDeviceScan", BluetoothAdapter.LeScanCallback.class), callback);

    }

    public void startDeviceScan(BluetoothAdapter.LeScanCallback callback, String deviceName) {
        // Adds a device-name filter, selecting the two-argument manager overload.
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "startDeviceScan", BluetoothAdapter.LeScanCallback.class, String.class), callback, deviceName);

    }

    public void startPolling() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "startPolling"));
    }

    public void stopPolling() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "stopPolling"));
    }

    public void stopDeviceScan() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "stopDeviceScan"));

    }

    public void connect(BluetoothDevice device) {
        if(bleManager == null) {
            initializeBleManager();
        }
        // Selects the manager overload taking a BluetoothDevice; the String overload below takes
        // an address instead.
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "connect", BluetoothDevice.class), device);
    }

    public void connect(String macAddress) {
        if(bleManager == null) {
            initializeBleManager();
        }
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "connect", String.class), macAddress);
    }

    public void readBatteryLevel() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "readBatteryLevel"));
    }

    public void readLicense() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "readLicense"));

    }

    public void requestTurnOffAll() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestTurnOffAll"));
    }

    public void requestFlashingLeftIR() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestFlashingLeftIR"));
    }

    public void requestFlashingRightIR() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestFlashingRightIR"));
    }

    public void requestFlashingLeftWhite() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestFlashingLeftWhite"));
    }

    public void requestFlashingRightWhite() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestFlashingRightWhite"));
    }

    public void requestFlashingFullWhite() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestFlashingFullWhite"));
    }

    public void requestFlashingFullIR() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestFlashingFullIR"));
    }

    public void requestFlashing() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestFlashing"));
    }

    public void requestMaxMtu() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "requestMaxMtu"));

    }

    public boolean isMtuValueMax() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "isMtuValueMax"));
        return result != null && (boolean) result;

    }

    public boolean isCommandWriting() {
        Object result = ReflectionUtils.invoke(bleManager, ReflectionUtils.getMethod(bleManager, "isCommandWriting"));
        return result != null && (boolean) result;

    }

    public void removeApduListener() {
        // Clears the APDU slot, so later replies and the disconnect placeholder go only to the
        // callback list.
        apduListener = null;
    }

    public void addCallback(BleCallback bleCallback) {
        // No duplicate check: adding the same callback twice delivers each event to it twice.
        mCallbacks.add(bleCallback);
    }

    public void removeCallback(BleCallback bleCallback) {
        mCallbacks.remove(bleCallback);
    }

    public void removeAllCallbacks() {
        mCallbacks.clear();
    }

    public void setChangeMTU(boolean changeMTU) {
        // Takes effect only for a manager created afterwards by initializeBleManager or connect.
        isChangeMTU = changeMTU;
    }

    public Object getBleManager() {
        // Exposes the raw manager object, null whenever none has been created or after disconnect.
        return bleManager;
    }

    /**
     * Event relays below all follow this pattern; a callback must not add or remove listeners
     * while being called, because the ArrayList iterator throws ConcurrentModificationException on
     * such a change.
     */
    @Override
    public void onDeviceReady() {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceReady();
        }
    }

    @Override
    public void onReceivedAPDUResponse(byte[] response) {
        for (BleCallback callback : mCallbacks) {
            callback.onReceivedAPDUResponse(response);
        }
        // Every registered callback sees the reply before the APDU listener, which stays set and
        // so also receives later replies until it is replaced or removed.
        if (apduListener != null) apduListener.onApduResponse(response);
    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {
        for (BleCallback callback : mCallbacks) {
            callback.onError(device, message, errorCode);
        }
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceConnecting(device);
        }
    }

    @Override
    public void onDeviceSearching() {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceSearching();
        }
    }

    @Override
    public void onMtuChanged(int newMtu) {
        for (BleCallback callback : mCallbacks) {
            callback.onMtuChanged(newMtu);
        }
    }

    @Override
    public void onDeviceStopSearching() {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceStopSearching();
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceDisconnected(device);
        }
        // A pending APDU listener gets a one-byte array holding 0, so a caller waiting for a reply
        // is released when the link drops.
        if (apduListener != null) apduListener.onApduResponse(new byte[]{0});
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceDisconnecting(device);
        }
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceConnected(device);
        }
    }

    @Override
    public void onBatteryValueReceived(int percent) {
        for (BleCallback callback : mCallbacks) {
            callback.onBatteryValueReceived(percent);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onServicesDiscovered(device);
        }
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onLinkLossOccurred(device);
        }
    }

    @Override
    public void onStartFlashing() {
        for (BleCallback callback : mCallbacks) {
            callback.onStartFlashing();
        }
    }

    @Override
    public void onStopFlashing() {
        for (BleCallback callback : mCallbacks) {
            callback.onStopFlashing();
        }
    }

    @Override
    public void onStartFlashingWithDelay() {
        for (BleCallback callback : mCallbacks) {
            callback.onStartFlashingWithDelay();
        }
    }

    @Override
    public void onStopFlashingWithDelay() {
        for (BleCallback callback : mCallbacks) {
            callback.onStopFlashingWithDelay();
        }
    }

    @Override
    public void onStopBeforeFinishFlashing() {
        for (BleCallback callback : mCallbacks) {
            callback.onStopBeforeFinishFlashing();
        }
    }

    @Override
    public void onParametersResponse(byte[] parameters) {
        // Every callback receives the same array reference.
        for (BleCallback callback : mCallbacks) {
            callback.onParametersResponse(parameters);
        }
    }

    @Override
    public void onReceivedATRResponse(byte[] atr) {
        for (BleCallback callback : mCallbacks) {
            callback.onReceivedATRResponse(atr);
        }
    }

    @Override
    public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        for (BleCallback callback : mCallbacks) {
            callback.onCharacteristicNotified(gatt, characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        for (BleCallback callback : mCallbacks) {
            callback.onCharacteristicWrite(gatt, characteristic);
        }
    }

    @Override
    public void onGotLicense(boolean isGot, String msg, byte[] cm) {
        for (BleCallback callback : mCallbacks) {
            callback.onGotLicense(isGot, msg, cm);
        }
    }


    @Override
    public void onCardStatusChanged(byte[] statusData, boolean isCardPowered) {
        for (BleCallback callback : mCallbacks) {
            callback.onCardStatusChanged(statusData, isCardPowered);
        }
    }


    /**
     * Receives raw APDU replies for requests sent by transmitApdu, and the one-byte placeholder on
     * disconnect.
     */
    public static interface ApduListener {
        void onApduResponse(byte[] response);
    }
}
