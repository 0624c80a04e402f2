package app.settings;

import com.jalnevel.lib.utils.a_2;

public class UiSettings {

    /**
     * There is no setter for this field. Callers change images through the object the getter
     * returns, and that object is shared by reference.
     */
    private ImageCustomization imageCustomization = new ImageCustomization();
    /**
     * null means no font name has been set.
     */
    private String fontName = null;
    private a_2.f_2 nightMode = a_2.f_2.MODE_NIGHT_NO;


    public ImageCustomization getImageCustomization() {
        return imageCustomization;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public a_2.f_2 getNightMode() {
        return nightMode;
    }

    public void setNightMode(a_2.f_2 nightMode) {
        this.nightMode = nightMode;
    }
}
