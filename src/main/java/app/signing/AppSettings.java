package app.signing;

import com.jalnevel.lib.R;

import app.settings.ImageCustomization;

import com.jalnevel.lib.utils.IdentificationTypes;

/***
 * AppSettings class stores settings that are used in application during the identification.
 */

public class AppSettings extends ImageCustomization {
    /**
     * Instance of AppSettings class
     */
    private static AppSettings instance;

    /**
     * Variable that stores the selected font
     */
    private String fontName;

    /**
     * Returning instance of AppSettings class and when first time function is called, it initializes needed variables to default values
     *
     * @return AppSettings instance
     */
    public static AppSettings getInstance() {
        // Created lazily on the first call and reset to defaults once. Later calls return the same
        // instance, so values changed through setters persist.
        if (instance == null) {
            instance = new AppSettings();
            instance.resetToDefaults();
        }
        return instance;
    }

    /**
     * Resets the settings to their default values
     */
    public void resetToDefaults() {
        setQuestionsTitleImage(R.drawable.questions_title);
        setScanInstructionsImage(R.drawable.scan_instructions);
        setContactsTitleImage(R.drawable.contacts_title);
        setDocumentsTitleImage(R.drawable.documents_title);

        setWhiteJalnevelLogo(false);

        // nightMode is declared further down, which does not matter for this assignment. The font
        // is given as a file name.
        nightMode = IdentificationTypes.NightMode.MODE_NIGHT_NO;
        fontName = "StagSans-Book-Cy-App.ttf";
    }


    // <editor-fold desc="Night mode">

    /**
     * {@link  IdentificationTypes.NightMode} value used by the application
     */
    private IdentificationTypes.NightMode nightMode;


    public void setNightMode(IdentificationTypes.NightMode nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode == IdentificationTypes.NightMode.MODE_NIGHT_YES;
    }

    public IdentificationTypes.NightMode getNightMode() {
        return nightMode;
    }

    // </editor-fold>
}
