/*
 * Lists two languages with lowercase codes; isSupported accepts only exactly "bg" or "en" and
 * throws NullPointerException on a null code.
 */
package app.model2;

public enum Language {
    BG("bg"), EN("en");

    String code;

    Language(String code) {
        this.code=code;
    }

    public String getCode() {
        return code;
    }

    public static boolean isSupported(String languageCode) {
        return languageCode.equals(BG.getCode()) || languageCode.equals(EN.getCode());
    }
}
