/*
 * Builds a FieldValue, a DocReaderBitmap whose data holds the Base64-decoded value. It also reads
 * the value's type, light index, container type, rectangle and both page indexes from the same
 * object.
 */
package docreader.parse2;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

public class FieldValue extends DocReaderBitmap {
    public int fieldType;
    public int lightIndex = 0;
    public int containerType;
    public Borders fieldRect;
    public int pageIndex;
    public int originalPageIndex;

    @Nullable
    public static FieldValue fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        try {
            FieldValue value = new FieldValue();

            // When keys are absent, fieldType falls back to 201, lightIndex to 6 and containerType
            // to 0.
            value.fieldType = json.optInt("fieldType", 201);
            value.lightIndex = json.optInt("lightIndex", 6);
            // Invalid Base64 throws IllegalArgumentException, which the catch reports before
            // returning null.
            value.data = Base64.decode(json.optString("value"), Base64.NO_PADDING | Base64.NO_WRAP);
            value.containerType = json.optInt("containerType", 0);
            // fieldRect is null when the fieldRect object is absent.
            value.fieldRect = Borders.fromJson(json.optJSONObject("fieldRect"));
            value.pageIndex = json.optInt("pageIndex");
            value.originalPageIndex = json.optInt("originalPageIndex");

            return value;
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.report(e);
            return null;
        }
    }
}
