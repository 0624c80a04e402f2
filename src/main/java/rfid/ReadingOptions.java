package rfid;

/**
 * Asked by the chip read when it needs extra material for passive or terminal authentication.
 */
public interface ReadingOptions {
    default void onPaResourcesRequested() {
    }

    default void onTaResourcesRequested() {
    }

    default void onTaSignatureRequested() {
    }
}
