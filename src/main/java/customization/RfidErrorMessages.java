package customization;

import android.content.Context;

/**
 * The chip reader's error code as shown under the failure text, in the hex form chip errors are
 * documented in.
 */
public final class RfidErrorMessages {
    private RfidErrorMessages() {
    }

    public static String getMessage(Context context, int code) {
        return String.format("0x%08X", code);
    }
}
