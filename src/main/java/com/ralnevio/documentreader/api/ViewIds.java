/*
 * Collects the view ids of the chip reading screen, so its code refers to these names rather than
 * to R. The class cannot be instantiated.
 */
package com.ralnevio.documentreader.api;

/**
 * Views of the chip reading screen.
 */
public final class ViewIds {
    /**
     * Status area and result texts of the reading.
     */
    public static final int rfidStatus = R.id.reader_rfid_status;
    public static final int rfidStatusTextView = R.id.reader_rfid_status_text;
    public static final int rfidResultText = R.id.reader_rfid_result_text;
    public static final int rfidFinishedStatus = R.id.reader_rfid_finished_status;
    /**
     * Front and back reading animations and the loading indicators.
     */
    public static final int readingAnimFront = R.id.reader_reading_anim_front;
    public static final int readingAnimBack = R.id.reader_reading_anim_back;
    public static final int loadingBar = R.id.reader_loading_bar;
    public static final int loadingIndicator = R.id.reader_loading_indicator;
    public static final int statusIndicatorLayout = R.id.reader_status_indicator_layout;
    /**
     * Prompt for enabling NFC, its button and the NFC status icon and texts.
     */
    public static final int enableNfcLayout = R.id.reader_enable_nfc_layout;
    public static final int enableNfcButton = R.id.reader_enable_nfc_button;
    public static final int nfcStatusIcon = R.id.reader_nfc_status_icon;
    public static final int nfcStatusTitle = R.id.reader_nfc_status_title;
    public static final int nfcStatusMessage = R.id.reader_nfc_status_message;
    /**
     * BLE torch state icon, skip button and footer label.
     */
    public static final int bleStateIcon = R.id.reader_ble_state_icon;
    public static final int skipRfidButton = R.id.reader_skip_rfid_button;
    public static final int regulaPowered = R.id.reader_powered_by;

    private ViewIds() {
    }
}
