/*
 * Maps view attributes to a font id, and a font id to its resource holder.
 */
package text.fonts;

import android.content.Context;
import android.util.AttributeSet;

public interface FontPresetLookup {

    int resolveFontId(Context context, AttributeSet attrs);

    FontResourceHolder findPreset(int fontId);
}
