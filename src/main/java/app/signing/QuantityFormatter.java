package app.signing;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats quantities using the app's current locale.
 */
public abstract class QuantityFormatter {

    /**
     * Formats an integer quantity with a unit suffix.
     */
    public static String formatQuantity(int quantity, String unit) {
        // Only a language code is used, with no country, so digit grouping follows the language
        // alone.
        Locale locale = new Locale(LanguageManager.getInstance().getLanguageCode());
        // The pattern groups digits by three and drops fractions. With an English code, 1234567
        // and "kg" give "1,234,567 kg".
        DecimalFormat format = new DecimalFormat("#,##0", new DecimalFormatSymbols(locale));
        return String.format("%s %s", format.format(quantity), unit);
    }
}
