package ble;

/**
 * Model numbers of the external BLE devices: the chip reader, and the torch whose hardware
 * revision is checked.
 */
public final class BleModels {
    public static final String SUPPORTED_MODEL = "1120";
    public static final String REVISION_CHECKED_MODEL = "1110";

    private BleModels() {
    }
}
