package customization;

/**
 * Images of the reader's screens that the UI customization can replace.
 */
public enum ImageKey {
    RFID_PROCESSING_SCREEN_FAILURE_IMAGE
}
