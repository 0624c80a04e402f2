/*
 * Gives every callback of the BLE device listener an empty body, so a subclass overrides only the
 * events it cares about and every other event passes without effect. The class is abstract and
 * holds no fields, so it is used only through such a subclass, and each method here returns at
 * once.
 */
package app.license;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import bluetooth.BleCallback;

/**
 * A BLE device listener that ignores every event it does not override.
 */
public abstract class LicenseCallback implements BleCallback {
    @Override
    public void onDeviceReady() {
    }

    /**
     * An APDU response that reaches a subclass without its own override is dropped; the array is
     * not read or kept here.
     */
    @Override
    public void onReceivedAPDUResponse(byte[] response) {
    }

    /**
     * Errors end here silently by default, so a subclass that must report a failed device has to
     * override this.
     */
    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
    }

    @Override
    public void onDeviceSearching() {
    }

    @Override
    public void onMtuChanged(int newMtu) {
    }

    @Override
    public void onDeviceStopSearching() {
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
    }

    @Override
    public void onBatteryValueReceived(int percent) {
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device) {
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
    }

    @Override
    public void onStartFlashing() {
    }

    @Override
    public void onStopFlashing() {
    }

    @Override
    public void onStartFlashingWithDelay() {
    }

    @Override
    public void onStopFlashingWithDelay() {
    }

    @Override
    public void onStopBeforeFinishFlashing() {
    }

    @Override
    public void onParametersResponse(byte[] parameters) {
    }

    @Override
    public void onReceivedATRResponse(byte[] atr) {
    }

    @Override
    public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    /**
     * The license outcome (flag, message and bytes) is ignored unless a subclass overrides this;
     * nothing here stores the license.
     */
    @Override
    public void onGotLicense(boolean isGot, String msg, byte[] license) {
    }

    @Override
    public void onCardStatusChanged(byte[] statusData, boolean isCardPowered) {
    }
}
