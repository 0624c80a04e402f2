package com.ralnevio.documentreader.api;

/**
 * Layouts of the capture screen, the BLE requirements dialog, the crop screen and the frame logo.
 */
public final class LayoutRes {
    public static final int activityCapture = R.layout.reader_activity_capture;
    public static final int bleRequirementsDialog = R.layout.reader_ble_requirements;
    public static final int cropFragment = R.layout.reader_fragment_crop;
    public static final int LOGO = R.layout.reader_logo;

    private LayoutRes() {
    }
}
