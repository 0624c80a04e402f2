/*
 * Wraps the Base64-decoded payload of the "image" key in a DocReaderBitmap subclass; null input
 * gives null.
 */
package docreader.parse2;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import org.json.JSONObject;

public class ImageData extends DocReaderBitmap {
    @Nullable
    public static ImageData fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        ImageData bmp = new ImageData();
        bmp.data = Base64.decode(json.optString("image"), Base64.NO_PADDING | Base64.NO_WRAP);

        return bmp;
    }
}
