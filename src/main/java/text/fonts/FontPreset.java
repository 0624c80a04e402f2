/*
 * Maps numeric font ids 0 to 7 to Android font resources. Several ids share one resource; for
 * example, ids 0, 3, 4 and 7 all use R.font.regular.
 */
package text.fonts;

import bg.telenor.mytelenor.R;

public enum FontPreset implements FontResourceHolder {
    MAIN_FONT_MEDIUM(0, R.font.regular, "custom"),
    MAIN_FONT_BOLD(1, R.font.bold, "custom"),
    MAIN_FONT_LIGHT(2, R.font.light, "custom"),
    MAIN_FONT_REGULAR(3, R.font.regular, "custom"),
    SECONDARY_FONT_MEDIUM(4, R.font.regular, "custom"),
    SECONDARY_FONT_BOLD(5, R.font.bold, "custom"),
    SECONDARY_FONT_LIGHT(6, R.font.light, "custom"),
    SECONDARY_FONT_REGULAR(7, R.font.regular, "custom");

    private final int fontId;
    private final int resourceid;
    private final String fontFamily;

    FontPreset(int fontId, int resourceid, String fontFamily) {
        this.fontId = fontId;
        this.resourceid = resourceid;
        this.fontFamily = fontFamily;
    }

    @Override
    public int getResourceId() {
        return resourceid;
    }

    /**
     * Scans every constant in turn and returns the first whose fontId matches, or null if none
     * does. For example, fromFontId(5) returns SECONDARY_FONT_BOLD, whose resource is R.font.bold.
     */
    public static FontPreset fromFontId(int fontId) {
        FontPreset[] presets = values();
        for (FontPreset preset : presets) {
            if (preset.fontId == fontId) return preset;
        }
        return null;
    }
}
