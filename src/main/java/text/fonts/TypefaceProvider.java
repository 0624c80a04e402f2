/*
 * Supplies an Android Typeface for a numeric font id, or none.
 */
package text.fonts;

import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface getTypeface(int fontId);
}
