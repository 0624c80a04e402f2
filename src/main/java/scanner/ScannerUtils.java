package scanner;

import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;

import docreader.parse2.CoreResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The page images of a session, encoded for the online processing request.
 */
public final class ScannerUtils {
    private ScannerUtils() {
    }

    public static List<String> getScannedPages(CoreResults results) {
        List<String> pages = new ArrayList<>();
        if (results == null || results.rawImages == null) {
            return pages;
        }
        for (Bitmap image : results.rawImages) {
            String page = ImageFileUtils.bitmapToBase64(image);
            if (page != null) {
                pages.add(page);
            }
        }
        return pages;
    }
}
