package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Money amounts as the screens show them and as their amount fields take them: two decimals with a
 * comma, e.g. 12.4 becomes "12,40"; payment requests send them with a dot (formatForPayment).
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    public static String format(double amount) {
        return String.format(Locale.US, "%.2f", amount).replace('.', ',');
    }

    /**
     * Reads an amount typed or configured with a dot or a comma; an empty or unreadable text is 0.
     */
    public static double parse(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(amount.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The whole part of a typed amount, e.g. "12.9" gives 12.
     */
    public static int getNumberInteger(String amount) {
        return (int) parse(amount);
    }

    public static double getNumberDouble(String amount) {
        return parse(amount);
    }

    public static String formatAmount(double amount) {
        return format(amount);
    }

    /**
     * The amount a payment request carries, rounded half up to cents, e.g. "10" becomes "10.00".
     */
    public static String formatForPayment(String amount) {
        return new BigDecimal(String.valueOf(parse(amount))).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
