package de.evlabex.paymentsdk.helpers.validator;

/**
 * Checks of the payer's input shared by the card and SEPA forms.
 */
public class InputValidator {

    /**
     * A name is letters of any alphabet, in words joined by single spaces, hyphens, apostrophes or
     * dots.
     */
    public static boolean isValidName(String name) {
        return name != null && name.matches("\\p{L}+(?:[ '.-]{1,2}\\p{L}+)*\\.?");
    }
}
