/*
 * Validates credit-card input (holder name, card number, expiry date, security code) and reports
 * each failure to a CardInputValidatorResponseListener, using error text from a PaymentPageStyle.
 * validateCardUserInput runs the field checks in order, collects one error flag per field and
 * hands them to requestFocusOnError. That method asks the listener to focus at most one erroneous
 * field, chosen from the currently focused field and the autoswitch flag. The "MM/yy" expiry check
 * compares against a month and two-digit year captured once when the class loads, while the
 * four-digit check reads the clock on every call.
 */
package de.evlabex.paymentsdk.helpers.validator;

import de.evlabex.paymentsdk.helpers.card.CardType;
import de.evlabex.paymentsdk.helpers.card.CardTypeUtil;
import de.evlabex.paymentsdk.models.PaymentPageStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contains methods to validate the user input of a credit card
 */

public class CardInputValidator {

    /**
     * Names the field that currently holds focus; requestFocusOnError tries that field first.
     * Passing null makes the switch there throw NullPointerException.
     */
    public enum CURRENT_FOCUS_HOLDER {

        CARD_NUMBER,
        CARD_HOLDER,
        EXP_DATE,
        SEC_CODE
    }

    /**
     * Month 1–12 and two-digit year, set once by the static initializer and read only by
     * isExpDateNotExpired, so they keep their load-time values for as long as the class stays
     * loaded.
     */
    private static int currentMonth;
    private static int currentYear;

    static {

        // Integer.valueOf drops the leading zero, e.g. "05" becomes 5.
        CardInputValidator.currentMonth = Integer.valueOf(new SimpleDateFormat("MM", Locale.GERMANY).format(new Date()));
        CardInputValidator.currentYear = Integer.valueOf(new SimpleDateFormat("yy", Locale.GERMANY).format(new Date()));
    }

    /**
     * Requests focus on exactly one field with an error, or on none when all four flags are false.
     * Each case tests all four flags, so falling through into the next case only happens when none
     * is set, and the later cases then call nothing either. E.g. autoswitch on, focus SEC_CODE,
     * errors in holder and expiry: the code and number are clean, so the expiry date gets focus.
     */
    private static void requestFocusOnError(boolean pErrorLastName, boolean pErrorCardNumber, boolean pErrorExpDate, boolean pErrorSecurityCode, boolean isCardNumberAutoswitchActive, CardInputValidatorResponseListener dataPaymentResponseListener, CURRENT_FOCUS_HOLDER pCurrentFocusActor) {

        if (isCardNumberAutoswitchActive) {

            // With autoswitch the order is the current field, then card number, expiry date,
            // security code, card holder, skipping the current one.
            switch (pCurrentFocusActor) {

                case CARD_NUMBER: {

                    if (pErrorCardNumber) {

                        dataPaymentResponseListener.requestFocusCardNumber();

                        // break leaves the whole switch, so only one focus request is made per
                        // call.
                        break;
                    }

                    if (pErrorExpDate) {

                        dataPaymentResponseListener.requestFocusExpDate();

                        break;
                    }

                    if (pErrorSecurityCode) {

                        dataPaymentResponseListener.requestFocusSecurityCode();

                        break;
                    }

                    if (pErrorLastName) {

                        dataPaymentResponseListener.requestFocusCardHolder();

                        break;
                    }

                }

                case EXP_DATE: {

                    if (pErrorExpDate) {

                        dataPaymentResponseListener.requestFocusExpDate();

                        break;
                    }

                    if (pErrorCardNumber) {

                        dataPaymentResponseListener.requestFocusCardNumber();

                        break;
                    }

                    if (pErrorSecurityCode) {

                        dataPaymentResponseListener.requestFocusSecurityCode();

                        break;
                    }

                    if (pErrorLastName) {

                        dataPaymentResponseListener.requestFocusCardHolder();

                        break;
                    }

                }

                case SEC_CODE: {

                    if (pErrorSecurityCode) {

                        dataPaymentResponseListener.requestFocusSecurityCode();

                        break;
                    }

                    if (pErrorCardNumber) {

                        dataPaymentResponseListener.requestFocusCardNumber();

                        break;
                    }

                    if (pErrorExpDate) {

                        dataPaymentResponseListener.requestFocusExpDate();

                        break;
                    }

                    if (pErrorLastName) {

                        dataPaymentResponseListener.requestFocusCardHolder();

                        break;
                    }
                }

                case CARD_HOLDER: {

                    if (pErrorLastName) {

                        dataPaymentResponseListener.requestFocusCardHolder();

                        break;
                    }

                    if (pErrorCardNumber) {

                        dataPaymentResponseListener.requestFocusCardNumber();

                        break;
                    }

                    if (pErrorExpDate) {

                        dataPaymentResponseListener.requestFocusExpDate();

                        break;
                    }

                    if (pErrorSecurityCode) {

                        dataPaymentResponseListener.requestFocusSecurityCode();

                        break;
                    }

                }

            }

        } else {

            // Without autoswitch the order is the current field, then card holder, card number,
            // expiry date, security code, skipping the current one.
            switch (pCurrentFocusActor) {

                case CARD_NUMBER: {

                    if (pErrorCardNumber) {

                        dataPaymentResponseListener.requestFocusCardNumber();

                        break;
                    }

                    if (pErrorLastName) {

                        dataPaymentResponseListener.requestFocusCardHolder();

                        break;
                    }

                    if (pErrorExpDate) {

                        dataPaymentResponseListener.requestFocusExpDate();

                        break;
                    }

                    if (pErrorSecurityCode) {

                        dataPaymentResponseListener.requestFocusSecurityCode();

                        break;
                    }

                }

                case EXP_DATE: {

                    if (pErrorExpDate) {

                        dataPaymentResponseListener.requestFocusExpDate();

                        break;
                    }

                    if (pErrorLastName) {

                        dataPaymentResponseListener.requestFocusCardHolder();

                        break;
                    }

                    if (pErrorCardNumber) {

                        dataPaymentResponseListener.requestFocusCardNumber();

                        break;
                    }

                    if (pErrorSecurityCode) {

                        dataPaymentResponseListener.requestFocusSecurityCode();

                        break;
                    }

                }

                case SEC_CODE: {

                    if (pErrorSecurityCode) {

                        dataPaymentResponseListener.requestFocusSecurityCode();

                        break;
                    }

                    if (pErrorLastName) {

                        dataPaymentResponseListener.requestFocusCardHolder();

                        break;
                    }

                    if (pErrorCardNumber) {

                        dataPaymentResponseListener.requestFocusCardNumber();

                        break;
                    }

                    if (pErrorExpDate) {

                        dataPaymentResponseListener.requestFocusExpDate();

                        break;
                    }

                }

                case CARD_HOLDER: {

                    if (pErrorLastName) {

                        dataPaymentResponseListener.requestFocusCardHolder();

                        break;
                    }

                    if (pErrorCardNumber) {

                        dataPaymentResponseListener.requestFocusCardNumber();

                        break;
                    }

                    if (pErrorExpDate) {

                        dataPaymentResponseListener.requestFocusExpDate();

                        break;
                    }

                    if (pErrorSecurityCode) {

                        dataPaymentResponseListener.requestFocusSecurityCode();

                        break;
                    }

                }
            }
        }
    }

    /**
     * Validates the security code and reports an error to the listener if it is invalid
     *
     * @param pCardInfo is the card type to determine the card security code length
     * @param pSecurityCode is the current security code which have to be validated
     * @return true if the security code is valid or not needed for the card type
     */
    private static boolean isSecurityCodeValid(CardType pCardInfo, String pSecurityCode, PaymentPageStyle pPageStyle, boolean pSecurityCodeOnly, CardInputValidatorResponseListener pDataPaymentResponseListener) {

        // A detected type whose code length is 0 needs no code, so any input passes without an
        // error report. A null type, as in security-code-only mode, skips this check.
        if ((pCardInfo != null) && (pCardInfo.getSecurityCodeLength() == 0)) {

            return true;
        }

        // Without a card type only the 3–4 digit rule applies; validateSecurityCodeInput reports
        // its own error.
        if (pSecurityCodeOnly) {

            if (!validateSecurityCodeInput(pSecurityCode, pPageStyle, pDataPaymentResponseListener)) {

                return false;
            }

        } else {

            // The length must equal the detected type's, e.g. a type with length 3 rejects "1234";
            // UNKNOWN or INCOMPLETE always fails here.
            if (!validateCardSecurityCode(pCardInfo, pSecurityCode)) {

                pDataPaymentResponseListener.onErrorSecurityCode(pPageStyle.errorInvalidCardSecurityCode);

                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether a given expiration date is expired or not
     *
     * @param expDate expiration date in format 'MM/yy'
     * @return true if the credit card is not expired, false if expired
     */
    private static boolean isExpDateNotExpired(String expDate) {

        // Fixed offsets rely on exactly "MM/yy", which validateExpDate's regex ensures before
        // calling; "03/27" gives month 3, year 27.
        int month = Integer.parseInt(expDate.substring(0, 2));
        int year = Integer.parseInt(expDate.substring(3, 5));

        // Months outside 1–12 fail whatever the year. A card stays valid through its expiry month:
        // with cached month 5 and year 26, "05/26" passes, "04/26" fails and "01/27" passes on the
        // year alone.
        if (month <= 12 && month > 0) {

            if (year > currentYear) {

                return true;
            }

            if (year == currentYear && month >= currentMonth) {

                return true;
            }
        }

        return false;
    }

    /**
     * Same rule as validateSecurityCodeLength, plus one onErrorSecurityCode call on failure.
     */
    private static boolean validateSecurityCodeInput(String pInput, PaymentPageStyle pPageStyle, CardInputValidatorResponseListener pDataPaymentResponseListener) {

        boolean isSecurityCodeInputValid = validateSecurityCodeLength(pInput);

        if (!isSecurityCodeInputValid) {

            pDataPaymentResponseListener.onErrorSecurityCode(pPageStyle.errorInvalidCardSecurityCode);
        }

        return isSecurityCodeInputValid;
    }

    /**
     * Check if the given card number is not empty, of a known card type and valid
     *
     * @param cardNumber card number to validate
     * @return true if the card number is valid
     */
    public static boolean validateCardNumber(String cardNumber) {

        // All three checks run even after one fails; each only clears the flag. A null number
        // throws NullPointerException here.
        boolean valid = !cardNumber.isEmpty();
        CardType cardType = CardTypeUtil.detectCard(cardNumber, null);

        if (cardType == CardType.UNKNOWN || cardType == CardType.INCOMPLETE) {
            valid = false;
        }

        if (!CardTypeUtil.isValid(cardNumber)) {
            valid = false;
        }

        return valid;
    }

    /**
     * @param pCardInfo  is the card type to determine the card security code length
     * @param pInputCode is the current security code which have to be validated
     * @return invalid if the given card type is null or unknown or the length of the security code input is not correct
     */
    public static boolean validateCardSecurityCode(CardType pCardInfo, String pInputCode) {

        // Only the length is compared, not whether the characters are digits. A null type returns
        // false before length() is reached, while a null code with a known type throws
        // NullPointerException.
        return (pCardInfo != null) && (pCardInfo != CardType.UNKNOWN) && (pCardInfo != CardType.INCOMPLETE) && (pCardInfo.getSecurityCodeLength() == pInputCode.length());
    }

    /**
     * @return returns true if all credit card views are valid
     */
    public static boolean validateCardUserInput(String pInputLastName, PaymentPageStyle pPageStyle, String pInputCardNumber, String pInputExpDate, String pInputCardSecurityCode, boolean pSecurityCodeOnly, CardInputValidatorResponseListener pDataPaymentResponseListener, boolean isCardNumberAutoswitchActive, CURRENT_FOCUS_HOLDER pCurrentFocusActor, boolean isHolderNeeded) {

        boolean validType;

        boolean hasLastNameError = false;
        boolean hasCardNumberError = false;
        boolean hasExpDateError = false;
        boolean hasAllInputValid = true;
        boolean hasSecurityCodeError;

        // In security-code-only mode the name, number and expiry inputs are ignored. Otherwise
        // pInputLastName must be non-null, since it is trimmed even when no holder is needed.
        if (!pSecurityCodeOnly) {

            pInputLastName = pInputLastName.trim();

            // When no holder is needed hasLastNameError stays false, so holder focus is never
            // requested.
            if (isHolderNeeded) {

                if (pInputLastName.isEmpty()) {

                    pDataPaymentResponseListener.onErrorCardHolder(pPageStyle.errorInvalidLastName);

                    hasLastNameError = true;
                    hasAllInputValid = false;

                } else if (!InputValidator.isValidName(pInputLastName)) {

                    pDataPaymentResponseListener.onErrorCardHolder(pPageStyle.errorInvalidLastName);

                    hasLastNameError = true;
                    hasAllInputValid = false;
                }
            }

            // The three card number checks don't stop each other, so one bad number can trigger
            // onErrorCardNumber up to three times in a call.
            if (pInputCardNumber.isEmpty()) {

                pDataPaymentResponseListener.onErrorCardNumber(pPageStyle.errorInvalidCardNumber);

                hasCardNumberError = true;
                hasAllInputValid = false;
            }

            // This detected type also sets the expected security code length below.
            CardType cardInfo = CardTypeUtil.detectCard(pInputCardNumber, null);

            if (cardInfo == CardType.UNKNOWN || cardInfo == CardType.INCOMPLETE) {

                pDataPaymentResponseListener.onErrorCardNumber(pPageStyle.errorInvalidCardNumber);

                hasCardNumberError = true;
                hasAllInputValid = false;
            }

            if (!CardTypeUtil.isValid(pInputCardNumber)) {

                pDataPaymentResponseListener.onErrorCardNumber(pPageStyle.errorInvalidCardNumber);

                hasCardNumberError = true;
                hasAllInputValid = false;
            }

            if (pInputExpDate.isEmpty() || !validateExpDate(pInputExpDate)) {

                pDataPaymentResponseListener.onErrorExpDate(pPageStyle.errorInvalidCardDate);

                hasExpDateError = true;
                hasAllInputValid = false;
            }

            validType = isSecurityCodeValid(cardInfo, pInputCardSecurityCode, pPageStyle, pSecurityCodeOnly, pDataPaymentResponseListener);

        } else {

            validType = isSecurityCodeValid(null, pInputCardSecurityCode, pPageStyle, pSecurityCodeOnly, pDataPaymentResponseListener);
        }

        hasSecurityCodeError = !validType;

        if (hasSecurityCodeError) {

            hasAllInputValid = false;
        }

        // Runs even when all input is valid; with every flag false it requests no focus.
        requestFocusOnError(hasLastNameError, hasCardNumberError, hasExpDateError, hasSecurityCodeError, isCardNumberAutoswitchActive, pDataPaymentResponseListener, pCurrentFocusActor);

        return hasAllInputValid;
    }

    /**
     * Needs a whole-string match of one format that is not expired: "3/27" matches neither pattern
     * and fails, while "3/2030" takes the four-digit branch.
     */
    public static boolean validateExpDate(String pExpDate) {

        // && binds tighter than ||. So this accepts either "M/yyyy" or "MM/yyyy", or "MM/yy",
        // each only when it is also not expired.
        return pExpDate.matches("\\d{1,2}/\\d{4}") && isLongExpDateNotExpired(pExpDate) ||
                pExpDate.matches("\\d{2}/\\d{2}") &&
                        isExpDateNotExpired(pExpDate);
    }

    private static boolean isLongExpDateNotExpired(String expDate) {

        // Splitting at the slash accepts one- or two-digit months. The month and four-digit year
        // are read on every call, e.g. with the current month 8, month 7 of the current year fails
        // and month 8 passes.
        int slash = expDate.indexOf('/');
        int month = Integer.parseInt(expDate.substring(0, slash));
        int year = Integer.parseInt(expDate.substring(slash + 1));
        Date now = new Date();
        int nowMonth = Integer.parseInt(new SimpleDateFormat("MM", Locale.GERMANY).format(now));
        int nowYear = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.GERMANY).format(now));

        return month <= 12 && month > 0 && (year > nowYear || (year == nowYear && month >= nowMonth));
    }

    /**
     * @param pCardSecurityCode is the current input of the card security code field
     * @return true if the security code is numeric and its length is between 3 or 4
     */
    public static boolean validateSecurityCodeLength(String pCardSecurityCode) {

        // parseInt alone accepts a sign, as in "-12" or "+123", and non-ASCII digits, so the \d+
        // match is also required. Empty or non-numeric input makes parseInt throw and leaves the
        // flag false.
        boolean isInputNumeric = false;

        try {

            Integer.parseInt(pCardSecurityCode);

            isInputNumeric = pCardSecurityCode.matches("\\d+");

        } catch (NumberFormatException ignored) {

        }

        // "123" and "1234" pass; "12" and "12345" fail.
        return (pCardSecurityCode.length() >= 3) && (pCardSecurityCode.length() <= 4) && isInputNumeric;
    }
}
