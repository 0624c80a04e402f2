package de.evlabex.paymentsdk.helpers.iban;

/**
 * Checks an IBAN for the SEPA form.
 */
public interface IbanValidator {

    boolean isValid(String pIbanNumber);

    /**
     * Valid, and of a country in the SEPA area.
     */
    boolean isValidSepaCountry(String pIbanNumber);
}
