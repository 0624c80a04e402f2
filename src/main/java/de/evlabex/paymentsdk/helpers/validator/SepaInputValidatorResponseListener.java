package de.evlabex.paymentsdk.helpers.validator;

/**
 * The SEPA form's side of SepaInputValidator: an error text for each field that failed, then focus
 * on one of them.
 */
public interface SepaInputValidatorResponseListener {

    void onErrorFirstName(String errorMessage);

    void onErrorLastName(String errorMessage);

    void onErrorIban(String errorMessage);

    void requestFocusFirstName();

    void requestFocusLastName();

    void requestFocusIban();
}
