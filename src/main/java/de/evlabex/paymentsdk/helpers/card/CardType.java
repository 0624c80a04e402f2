package de.evlabex.paymentsdk.helpers.card;

import java.util.regex.Pattern;

/**
 * Card brands told apart by their number's prefix, with the lengths a complete number has and the
 * length of their security code. UNKNOWN is a number of no brand, INCOMPLETE a number too short
 * to tell.
 */
public enum CardType {

    VISA("Visa", "^4", new int[]{13, 16, 19}, 3),
    MASTERCARD("Mastercard", "^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)", new int[]{16}, 3),
    AMEX("American Express", "^3[47]", new int[]{15}, 4),
    MAESTRO("Maestro", "^(5018|5020|5038|56|57|58|6304|6759|676[1-3])", new int[]{12, 13, 14, 15, 16, 17, 18, 19}, 3),
    DINERS("Diners Club", "^3(0[0-5]|[689])", new int[]{14, 16}, 3),
    DISCOVER("Discover", "^(6011|65|64[4-9])", new int[]{16, 19}, 3),
    JCB("JCB", "^35(2[89]|[3-8])", new int[]{16, 17, 18, 19}, 3),
    UNKNOWN("Unknown", null, new int[0], 0),
    INCOMPLETE("Incomplete", null, new int[0], 0);

    private final String name;
    private final Pattern prefix;
    private final int[] lengths;
    private final int securityCodeLength;

    CardType(String name, String prefix, int[] lengths, int securityCodeLength) {
        this.name = name;
        this.prefix = prefix == null ? null : Pattern.compile(prefix);
        this.lengths = lengths;
        this.securityCodeLength = securityCodeLength;
    }

    public String getName() {
        return name;
    }

    public int getSecurityCodeLength() {
        return securityCodeLength;
    }

    boolean matchesPrefix(String digits) {
        return prefix != null && prefix.matcher(digits).find();
    }

    boolean isCompleteLength(int length) {
        for (int l : lengths) {
            if (l == length) {
                return true;
            }
        }
        return false;
    }

    boolean isLongerThanAllowed(int length) {
        return lengths.length > 0 && length > lengths[lengths.length - 1];
    }
}
