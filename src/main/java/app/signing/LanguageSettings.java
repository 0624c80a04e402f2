/*
 * Holds a chosen language, LANGUAGE_BG by default, and a language tag. Its enum pairs each
 * language's numeric code with a string resource id for the language's display name.
 */
package app.signing;

import com.jalnevel.lib.R;

public class LanguageSettings {
    private Language language = Language.LANGUAGE_BG;
    private String languageTag = "";

    public Language getLanguage() {
        return language;
    }

    public void setLanguageTag(String languageTag) {
        this.languageTag = languageTag;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public enum Language {
        LANGUAGE_UNKNOWN(0, R.string.n2),
        LANGUAGE_EN(1, R.string.o4),
        LANGUAGE_BG(2, R.string.m4),
        LANGUAGE_DE(3, R.string.n4),
        LANGUAGE_HU(4, R.string.p4),
        LANGUAGE_SQ(5, R.string.r4),
        LANGUAGE_MK(6, R.string.q4);

        private int code;
        private int nameResId;
        Language(int code, int nameResId) {
            this.code = code;
            this.nameResId = nameResId;
        }

        /**
         * Codes 1 to 6 map back to their constants, while 0 and every other value give
         * LANGUAGE_UNKNOWN. So fromCode(getCode()) returns the same constant for every member.
         */
        public static Language fromCode(int code) {
            switch (code) {
                case 1: return LANGUAGE_EN;
                case 2: return LANGUAGE_BG;
                case 3: return LANGUAGE_DE;
                case 4: return LANGUAGE_HU;
                case 5: return LANGUAGE_SQ;
                case 6: return LANGUAGE_MK;
                default: return LANGUAGE_UNKNOWN;
            }
        }

        public int getCode() {
            return this.code;
        }

        /**
         * This is a string resource id, to be resolved through resources rather than shown as a
         * number.
         */
        public int getNameResId() {
            return this.nameResId;
        }
    }
}
