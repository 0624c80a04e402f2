package customization;

/**
 * Labels of the reader's screens whose font and text size the UI customization can replace.
 */
public enum FontKey {
    RFID_PROCESSING_SCREEN_HINT_LABEL,
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL,
    RFID_PROCESSING_SCREEN_RESULT_LABEL
}
