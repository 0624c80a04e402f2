/*
 * Reads a signature or certificate block of type, status, length and data from JSON. Missing keys
 * give 0 or an empty string.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SignatureBlock {
    private int type;
    private long status;
    private int length;
    private String data;

    @Nullable
    public static SignatureBlock fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        SignatureBlock obj = new SignatureBlock();
        obj.data = json.optString("Data");
        obj.length = json.optInt("Length");
        // Read as a long, so status values beyond int range are kept.
        obj.status = json.optLong("Status");
        obj.type = json.optInt("Type");
        return obj;
    }
}
