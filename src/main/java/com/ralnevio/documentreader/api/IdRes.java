/*
 * Collects the view ids the reader's code looks up, grouped by the screen or dialog that holds
 * them. Each field copies one R.id value, and the class cannot be instantiated.
 */
package com.ralnevio.documentreader.api;

/**
 * Views of the capture screen, its overlay buttons, the BLE requirements dialog and the crop screen.
 */
public final class IdRes {
    /**
     * Root of the overlay and the containers that hold the camera preview.
     */
    public static final int overlayRoot = R.id.reader_overlay_root;
    public static final int cameraContainer = R.id.reader_camera_container;
    public static final int previewHolder = R.id.reader_preview_holder;
    /**
     * Buttons laid over the camera preview.
     */
    public static final int captureButton = R.id.id_capture_btn;
    public static final int closeButton = R.id.id_close_btn;
    public static final int frameButton = R.id.id_change_frame_btn;
    public static final int skipButton = R.id.id_skip_page_btn;
    public static final int switchCameraButton = R.id.id_camera_swap_btn;
    public static final int torchButton = R.id.id_light_btn;
    /**
     * Title, three description lines and the three action buttons of the BLE requirements dialog.
     */
    public static final int title = R.id.reader_ble_title;
    public static final int descriptionFirst = R.id.reader_ble_description_first;
    public static final int descriptionSecond = R.id.reader_ble_description_second;
    public static final int descriptionThird = R.id.reader_ble_description_third;
    public static final int enableBluetoothButton = R.id.reader_enable_bluetooth;
    public static final int enableLocationButton = R.id.reader_enable_location;
    public static final int permissionButton = R.id.reader_ble_permission;
    /**
     * Picture, corner polygon and progress bar of the crop screen.
     */
    public static final int sourceImageView = R.id.reader_crop_image;
    public static final int polygonView = R.id.reader_crop_polygon;
    public static final int progressBar = R.id.reader_crop_progress;

    private IdRes() {
    }
}
