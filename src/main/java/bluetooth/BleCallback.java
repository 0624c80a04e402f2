/*
 * Declares the listener for the events of the BLE torch and chip reader: search and connection
 * changes, service discovery and MTU, battery level, the torch's flashing states, chip answers
 * (APDU, ATR, parameters, card status) and the licence. An implementation gets one method call per
 * event.
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Events of the BLE torch and chip reader device, as its manager reports them.
 */
public interface BleCallback {
    void onDeviceReady();
    void onReceivedAPDUResponse(byte[] response);
    /**
     * The device can be null: ChameleonUtils calls this with a null device and code -1 as soon as
     * a non-null callback is registered.
     */
    void onError(BluetoothDevice device, String message, int errorCode);
    void onDeviceConnecting(BluetoothDevice device);
    void onDeviceSearching();
    void onMtuChanged(int newMtu);
    void onDeviceStopSearching();
    void onDeviceDisconnected(BluetoothDevice device);
    void onDeviceDisconnecting(BluetoothDevice device);
    void onDeviceConnected(BluetoothDevice device);
    void onBatteryValueReceived(int percent);
    void onServicesDiscovered(BluetoothDevice device);
    void onLinkLossOccurred(BluetoothDevice device);
    void onStartFlashing();
    void onStopFlashing();
    void onStartFlashingWithDelay();
    void onStopFlashingWithDelay();
    void onStopBeforeFinishFlashing();
    void onParametersResponse(byte[] parameters);
    void onReceivedATRResponse(byte[] atr);
    void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    void onGotLicense(boolean isGot, String msg, byte[] license);
    void onCardStatusChanged(byte[] statusData, boolean isCardPowered);
}
