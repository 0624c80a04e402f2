package messages;

/**
 * The kind of a message shown to the user; it picks the dialog's look.
 */
public enum MessageType {
    SUCCESS,
    FAIL
}
