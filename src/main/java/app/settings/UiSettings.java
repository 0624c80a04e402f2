/*
 * Holds display settings: an ImageCustomization created along with this object, a font name that
 * stays null until set, and a night-mode value that starts as MODE_NIGHT_NO.
 */
package app.settings;

import com.jalnevel.lib.utils.IdentificationTypes;

public class UiSettings {

    private ImageCustomization imageCustomization = new ImageCustomization();
    private String fontName = null;
    private IdentificationTypes.NightMode nightMode = IdentificationTypes.NightMode.MODE_NIGHT_NO;


    /**
     * No setter exists, so callers change images by mutating the returned object, which is the
     * same instance on every call.
     */
    public ImageCustomization getImageCustomization() {
        return imageCustomization;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public IdentificationTypes.NightMode getNightMode() {
        return nightMode;
    }

    public void setNightMode(IdentificationTypes.NightMode nightMode) {
        this.nightMode = nightMode;
    }
}
