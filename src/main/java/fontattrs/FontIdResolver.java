package fontattrs;

import android.content.Context;
import android.util.AttributeSet;

import text.fonts.FontPresetLookup;
import text.fonts.FontResourceHolder;

/**
 * Where the UI kit's text views learn which font preset their layout names and which font
 * resource a preset uses. The application registers the lookup at start-up; until then the views
 * keep the system font.
 */
public final class FontIdResolver implements FontPresetLookup {

    private static final FontIdResolver INSTANCE = new FontIdResolver();

    private FontPresetLookup presetLookup;

    private FontIdResolver() {
    }

    public static FontIdResolver getInstance() {
        return INSTANCE;
    }

    public void setPresetLookup(FontPresetLookup presetLookup) {
        this.presetLookup = presetLookup;
    }

    @Override
    public int resolveFontId(Context context, AttributeSet attrs) {
        return presetLookup == null ? 0 : presetLookup.resolveFontId(context, attrs);
    }

    @Override
    public FontResourceHolder findPreset(int fontId) {
        return presetLookup == null ? null : presetLookup.findPreset(fontId);
    }
}
