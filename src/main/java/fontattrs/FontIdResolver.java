package fontattrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evrerex.ui.uilibrary.R;

import text.fonts.FontPreset;
import text.fonts.FontPresetLookup;
import text.fonts.FontResourceHolder;

/**
 * Reads the font preset that a text view of the UI kit names in its layout (customFont) and finds the
 * font resource of a preset.
 */
public final class FontIdResolver implements FontPresetLookup {

    private static final int DEFAULT_FONT_ID = 3;
    private static final FontIdResolver INSTANCE = new FontIdResolver();

    private FontIdResolver() {
    }

    public static FontIdResolver getInstance() {
        return INSTANCE;
    }

    /**
     * The preset id from the view's attributes; the regular main font when the layout names none.
     */
    @Override
    public int resolveFontId(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        try {
            return values.getInt(R.styleable.CustomFont_customFont, DEFAULT_FONT_ID);
        } finally {
            values.recycle();
        }
    }

    @Override
    public FontResourceHolder findPreset(int fontId) {
        return FontPreset.fromFontId(fontId);
    }
}
