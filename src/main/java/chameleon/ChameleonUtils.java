package chameleon;

import bluetooth.BleCallback;

/**
 * The built-in UV and infrared lights of the reader hardware (the "Chameleon" device), driven
 * like the BLE torch and reporting through the same callbacks. On other devices there are no such
 * lights: a flash request is answered with an error and nothing is switched.
 */
public final class ChameleonUtils {
    public static volatile boolean flashing;
    public static volatile boolean irFlashing;
    private static BleCallback callbacks;

    private ChameleonUtils() {
    }

    public static void registerCallbacks(BleCallback callback) {
        callbacks = callback;
        if (callback != null) {
            callback.onError(null, "The device has no built-in lights", -1);
        }
    }

    public static void enableIrMode() {
        irFlashing = false;
    }

    public static void turnOff() {
        flashing = false;
        irFlashing = false;
    }

    public static void release() {
        turnOff();
        callbacks = null;
    }
}
