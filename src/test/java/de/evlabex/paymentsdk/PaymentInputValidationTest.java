/*
 * Checks the payment SDK's card and IBAN validation with plain JUnit, calling the validators
 * directly with no activity. A listener records each error message and each focus request into one
 * list, so a test can assert both what was reported and in which order. The page style supplies
 * one-word error texts, so the list names the failing field.
 */
package de.evlabex.paymentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import de.evlabex.paymentsdk.helpers.card.CardType;
import de.evlabex.paymentsdk.helpers.card.CardTypeUtil;
import de.evlabex.paymentsdk.helpers.iban.IbanValidatorImpl;
import de.evlabex.paymentsdk.helpers.validator.CardInputValidator;
import de.evlabex.paymentsdk.helpers.validator.CardInputValidatorResponseListener;
import de.evlabex.paymentsdk.models.PaymentPageStyle;

/**
 * The payment SDK's checks of the card and IBAN input.
 */
public class PaymentInputValidationTest {

    /**
     * JUnit builds a new instance per test, so the list starts empty in each one; within a test it
     * is cleared between validations.
     */
    private final List<String> reported = new ArrayList<>();
    /**
     * Error callbacks add the message they receive, and focus callbacks add a fixed label, so both
     * kinds interleave in one list.
     */
    private final CardInputValidatorResponseListener form = new CardInputValidatorResponseListener() {
        @Override public void onErrorCardHolder(String errorMessage) { reported.add(errorMessage); }
        @Override public void onErrorCardNumber(String errorMessage) { reported.add(errorMessage); }
        @Override public void onErrorExpDate(String errorMessage) { reported.add(errorMessage); }
        @Override public void onErrorSecurityCode(String errorMessage) { reported.add(errorMessage); }
        @Override public void requestFocusCardHolder() { reported.add("focus holder"); }
        @Override public void requestFocusCardNumber() { reported.add("focus number"); }
        @Override public void requestFocusExpDate() { reported.add("focus date"); }
        @Override public void requestFocusSecurityCode() { reported.add("focus code"); }
    };
    private final PaymentPageStyle style = new PaymentPageStyle();

    {
        // These style fields are the messages the validator hands to the listener, so each one
        // identifies its field in the reported list.
        style.errorInvalidLastName = "name";
        style.errorInvalidCardNumber = "number";
        style.errorInvalidCardDate = "date";
        style.errorInvalidCardSecurityCode = "code";
    }

    /**
     * Wraps the full validator with its flags held fixed, so only holder, number, expiry and
     * security code vary between calls.
     */
    private boolean validate(String holder, String number, String expiry, String code) {
        return CardInputValidator.validateCardUserInput(holder, style, number, expiry, code, false, form, false,
                CardInputValidator.CURRENT_FOCUS_HOLDER.CARD_NUMBER, true);
    }

    @Test
    public void cardFormAcceptsAValidCardAndRefusesAWrongNumberOrExpiry() {
        // A well-formed card reports nothing at all, neither an error nor a focus request.
        assertTrue(validate("Ivan Petrov", "4111 1111 1111 1111", "12/99", "123"));
        assertTrue(reported.isEmpty());

        // Only the last digit differs from the accepted number, yet the number is refused.
        assertFalse(validate("Ivan Petrov", "4111 1111 1111 1112", "12/99", "123"));
        // The error comes before the focus request, and no other field is reported.
        assertEquals(List.of("number", "focus number"), reported);

        reported.clear();
        // An expiry month already gone is refused even though the number is now correct.
        assertFalse(validate("Ivan Petrov", "4111 1111 1111 1111", "01/20", "123"));
        assertTrue(reported.contains("date"));
    }

    @Test
    public void brandDecidesCompletenessAndSecurityCodeLength() {
        // Eight digits are not yet a full number, so detection answers INCOMPLETE rather than
        // guessing a brand.
        assertEquals(CardType.INCOMPLETE, CardTypeUtil.detectCard("4111 1111", null));
        // A 15-digit number starting with 37 is detected as AMEX, while a leading 9 fits no brand
        // and gives UNKNOWN.
        assertEquals(CardType.AMEX, CardTypeUtil.detectCard("3782 822463 10005", null));
        assertEquals(CardType.UNKNOWN, CardTypeUtil.detectCard("9111 1111 1111 1111", null));
        // The brand sets the security-code length: AMEX refuses three digits and takes four.
        assertFalse(CardInputValidator.validateCardSecurityCode(CardType.AMEX, "123"));
        assertTrue(CardInputValidator.validateCardSecurityCode(CardType.AMEX, "1234"));
    }

    @Test
    public void ibanMustBeValidAndOfTheSepaArea() {
        IbanValidatorImpl validator = new IbanValidatorImpl();
        // A German IBAN passes the SEPA-country test; changing its last digit makes isValid fail,
        // and a Turkish IBAN is refused as outside the SEPA area.
        assertTrue(validator.isValidSepaCountry("DE89370400440532013000"));
        assertFalse(validator.isValid("DE89370400440532013001"));
        assertFalse(validator.isValidSepaCountry("TR330006100519786457841326"));
    }
}
