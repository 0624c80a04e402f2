package de.evlabex.paymentsdk.helpers.card;

import java.util.Set;

/**
 * Brand detection and the Luhn check of card numbers. Spaces and hyphens in a number are ignored.
 */
public final class CardTypeUtil {

    private CardTypeUtil() {
    }

    private static String digitsOf(String cardNumber) {
        return cardNumber == null ? "" : cardNumber.replaceAll("[ -]", "");
    }

    /**
     * The brand of a number, among supportedTypes when given (null means every brand). A number
     * with a brand's prefix but not yet one of its lengths is INCOMPLETE; a number of no
     * (supported) brand, too long, or with other characters than digits is UNKNOWN.
     */
    public static CardType detectCard(String cardNumber, Set<CardType> supportedTypes) {
        String digits = digitsOf(cardNumber);
        if (digits.isEmpty()) {
            return CardType.INCOMPLETE;
        }
        if (!digits.matches("\\d+")) {
            return CardType.UNKNOWN;
        }
        for (CardType type : CardType.values()) {
            if (!type.matchesPrefix(digits) || (supportedTypes != null && !supportedTypes.contains(type))) {
                continue;
            }
            if (type.isCompleteLength(digits.length())) {
                return type;
            }
            return type.isLongerThanAllowed(digits.length()) ? CardType.UNKNOWN : CardType.INCOMPLETE;
        }
        return CardType.UNKNOWN;
    }

    /**
     * The Luhn check: from the right, every second digit is doubled (less 9 when over 9), and the
     * sum must end in 0.
     */
    public static boolean isValid(String cardNumber) {
        String digits = digitsOf(cardNumber);
        if (digits.isEmpty() || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
