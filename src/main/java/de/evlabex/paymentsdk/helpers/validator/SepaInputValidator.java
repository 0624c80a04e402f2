package de.evlabex.paymentsdk.helpers.validator;

import de.evlabex.paymentsdk.models.PaymentPageStyle;

import java.util.HashMap;

/**
 * Contains methods to validate the user input of a SEPA payment
 */

public class SepaInputValidator {

    /**
     * Filled lazily on the first isIbanComplete call.
     */
    private static HashMap<String, Integer> ibanLengths = null;

    private static void initIbanLengths() {

        // Maps the two-letter country prefix to the full IBAN length without spaces. For example,
        // "DE" must be 22 characters.
        ibanLengths = new HashMap<String, Integer>();

        // IBAN length per country code

        ibanLengths.put("AT" , 20);
        ibanLengths.put("BE" , 16);
        ibanLengths.put("BG" , 22);
        ibanLengths.put("CH" , 21);
        ibanLengths.put("CY" , 28);
        ibanLengths.put("CZ" , 24);
        ibanLengths.put("DE" , 22);
        ibanLengths.put("DK" , 18);
        ibanLengths.put("EE" , 20);
        ibanLengths.put("ES" , 24);
        ibanLengths.put("FI" , 18);
        ibanLengths.put("FO" , 18);
        ibanLengths.put("FR" , 27);
        ibanLengths.put("GB" , 22);
        ibanLengths.put("GI" , 23);
        ibanLengths.put("GL" , 18);
        ibanLengths.put("GR" , 27);
        ibanLengths.put("HU" , 28);
        ibanLengths.put("IE" , 22);
        ibanLengths.put("IS" , 26);
        ibanLengths.put("IT" , 27);
        ibanLengths.put("LI" , 21);
        ibanLengths.put("LT" , 20);
        ibanLengths.put("LU" , 20);
        ibanLengths.put("LV" , 21);
        ibanLengths.put("MC" , 27);
        ibanLengths.put("MT" , 31);
        ibanLengths.put("NL" , 18);
        ibanLengths.put("NO" , 15);
        ibanLengths.put("PL" , 28);
        ibanLengths.put("PT" , 25);
        ibanLengths.put("RO" , 24);
        ibanLengths.put("SE" , 24);
        ibanLengths.put("SI" , 19);
        ibanLengths.put("SK" , 24);
        ibanLengths.put("SM" , 27);
    }

    /**
     * Checks whether the iban is complete or incomplete
     * the check is only based on the length of the IBAN not on the correct containing values
     *
     * @param pIban iban to check
     * @return true if the length of the iban is correct according to the Country Code
     */
    public static boolean isIbanComplete(String pIban) {

        if (ibanLengths == null) {

            initIbanLengths();
        }

        // Fewer than two characters cannot hold a country prefix. pIban must not be null.
        if (pIban.length() < 2) {

            return false;
        }

        // The prefix is uppercased before lookup, and spaces are removed only when measuring the
        // length. So "de89 3704 0044 0532 0130 00" counts as 22.
        String ibanCountryCode = pIban.substring(0,2).toUpperCase();

        if (ibanLengths.containsKey(ibanCountryCode)
                && (ibanLengths.get(ibanCountryCode) == pIban.replaceAll(" ", "").length())) {

            return true;

        } else {

            return false;
        }
    }

    /**
     * Checks wheter the given input in first name, last name and IBAN is valid
     * @param pSepaInputValidatorResponseListener is a listener to get back the result
     * @param pInputFirstName first name to check
     * @param pInputLastName last name to check
     * @param pIban IBAN to check
     * @param pPageStyle used for the error text
     * @return true if all criteria are met
     */
    public static boolean validateSepaUserInput(SepaInputValidatorResponseListener pSepaInputValidatorResponseListener,
                                                String pInputFirstName, String pInputLastName, String pIban, PaymentPageStyle pPageStyle) {

        // Reports every failing field but requests focus only once. Focus goes to the first
        // failure in the order first name, last name, IBAN.
        boolean hasAllValidInputs = true;

        boolean hasSetFocus = false;

        pInputFirstName = pInputFirstName.trim();

        pInputLastName = pInputLastName.trim();

        if (pInputFirstName.isEmpty()) {

            pSepaInputValidatorResponseListener.onErrorFirstName(pPageStyle.errorInvalidFirstName);
            pSepaInputValidatorResponseListener.requestFocusFirstName();

            hasAllValidInputs = false;
            hasSetFocus = true;

        } else if (!InputValidator.isValidName(pInputFirstName)) {

            pSepaInputValidatorResponseListener.onErrorFirstName(pPageStyle.errorInvalidFirstName);
            pSepaInputValidatorResponseListener.requestFocusFirstName();

            hasAllValidInputs = false;
            hasSetFocus = true;
        }

        if (pInputLastName.isEmpty()) {

            pSepaInputValidatorResponseListener.onErrorLastName(pPageStyle.errorInvalidLastName);

            hasAllValidInputs = false;

            if (!hasSetFocus) {

                pSepaInputValidatorResponseListener.requestFocusLastName();

                hasSetFocus = true;
            }

        } else {

            // The content of a non-empty last name is checked regardless of earlier inputs. A
            // failure here reports the error text and requests focus if none was requested yet.
            if (!InputValidator.isValidName(pInputLastName)) {

                pSepaInputValidatorResponseListener.onErrorLastName(pPageStyle.errorInvalidLastName);

                hasAllValidInputs = false;

                if (!hasSetFocus) {

                    pSepaInputValidatorResponseListener.requestFocusLastName();

                    hasSetFocus = true;
                }
            }
        }

        // Only the country-specific length is checked here, not the check digits.
        if (!isIbanComplete(pIban)) {

            pSepaInputValidatorResponseListener.onErrorIban(pPageStyle.errorInvalidIban);

            if (!hasSetFocus) {

                pSepaInputValidatorResponseListener.requestFocusIban();
            }

            hasAllValidInputs = false;

        }

        return hasAllValidInputs;
    }

}
