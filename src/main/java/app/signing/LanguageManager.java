/*
 * Lazily created singleton that reports the current language code from AppPreferences, maps that
 * code to a numeric index, and holds a language list supplied from outside.
 */
package app.signing;

import java.util.ArrayList;

public class LanguageManager {
    private static LanguageManager instance;
    /**
     * Raw list that stays null until setLanguages is called. getLanguages returns this same
     * reference.
     */
    private ArrayList languages;

    public static LanguageManager getInstance()
    {
        if (instance == null) {
            instance = new LanguageManager();
        }

        return instance;
    }

    public LanguageManager() {

    }

    /**
     * The code is whatever AppPreferences returns from getLastName. DateUtils chooses its patterns
     * from this value.
     */
    public String getLanguageCode() {
        return AppPreferences.getInstance().getLastName();
    }

    public void setLanguages(ArrayList languages) {
        this.languages =languages;
    }

    /**
     * Indices 1 to 6 match the codes of LanguageSettings.Language for en, bg, de, hu, sq and mk.
     * Any other code, fr included, gives 9.
     */
    public int getLanguageIndex() {
        if (AppPreferences.getInstance().getLastName().equals("en")) {
            return 1;
        }
        else if (AppPreferences.getInstance().getLastName().equals("bg")) {
            return 2;
        }
        else if (AppPreferences.getInstance().getLastName().equals("de")) {
            return 3;
        }
        else if (AppPreferences.getInstance().getLastName().equals("hu")) {
            return 4;
        }
        else if (AppPreferences.getInstance().getLastName().equals("sq")) {
            return 5;
        }
        else if (AppPreferences.getInstance().getLastName().equals("mk")) {
            return 6;
        }
        else if (AppPreferences.getInstance().getLastName().equals("ro")) {
            return 7;
        }
        else if (AppPreferences.getInstance().getLastName().equals("it")) {
            return 8;
        } else {
            return 9;
        }
    }

    public ArrayList getLanguages() {
        return this.languages;
    }
}
