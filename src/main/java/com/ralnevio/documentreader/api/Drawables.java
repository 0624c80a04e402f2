/*
 * Collects the drawable ids used by the reader's screens, so those screens refer to these names
 * rather than to R. Each field copies one R.drawable id. The class holds only these constants and
 * cannot be instantiated.
 */
package com.ralnevio.documentreader.api;

/**
 * Art of the reader's screens: document placeholders, chip reading, BLE and battery states.
 */
public final class Drawables {
    /**
     * Placeholder art for the document frame, one per kind as named in the field; the default one
     * serves when no other applies.
     */
    public static final int placeholderDefault = R.drawable.reader_placeholder_default;
    public static final int placeholderMrz = R.drawable.reader_placeholder_mrz;
    public static final int placeholderType2 = R.drawable.reader_placeholder_type2;
    public static final int placeholderType4 = R.drawable.reader_placeholder_type4;
    public static final int placeholderType5 = R.drawable.reader_placeholder_type5;
    public static final int placeholderType6 = R.drawable.reader_placeholder_type6;
    public static final int placeholderType8 = R.drawable.reader_placeholder_type8;
    public static final int placeholderType10 = R.drawable.reader_placeholder_type10;
    public static final int placeholderBarcode = R.drawable.reader_placeholder_barcode;
    public static final int placeholderCreditCard = R.drawable.reader_placeholder_credit_card;
    /**
     * The front icon, then three variants of the back icon.
     */
    public static final int frontPlaceholderIcon = R.drawable.reader_front_placeholder;
    public static final int backDefaultIcon = R.drawable.reader_back_default;
    public static final int backTypeTwoIcon = R.drawable.reader_back_type_two;
    public static final int backUsaIcon = R.drawable.reader_back_usa;
    /**
     * Chip reading in progress and failed.
     */
    public static final int readingAnimation = R.drawable.reader_reading_animation;
    public static final int failureIcon = R.drawable.reader_failure;
    /**
     * Shown when NFC is switched off or the device has none.
     */
    public static final int nfcOffIcon = R.drawable.reader_nfc_off;
    public static final int nfcUnsupportedIcon = R.drawable.reader_nfc_unsupported;
    /**
     * Connection state of the BLE torch.
     */
    public static final int bleConnectedIcon = R.drawable.reader_ble_connected;
    public static final int bleDisconnectedIcon = R.drawable.reader_ble_disconnected;
    /**
     * Five battery steps from empty to full; the caller picks one from the level it receives.
     */
    public static final int batteryEmpty = R.drawable.reader_battery_empty;
    public static final int batteryLow = R.drawable.reader_battery_low;
    public static final int batteryMedium = R.drawable.reader_battery_medium;
    public static final int batteryHigh = R.drawable.reader_battery_high;
    public static final int batteryFull = R.drawable.reader_battery_full;

    /**
     * No instances: the class is only a holder of ids.
     */
    private Drawables() {
    }
}
