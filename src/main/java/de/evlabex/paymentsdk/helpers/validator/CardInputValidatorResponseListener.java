package de.evlabex.paymentsdk.helpers.validator;

/**
 * The card form's side of CardInputValidator: an error text for each field that failed, then focus
 * on one of them.
 */
public interface CardInputValidatorResponseListener {

    void onErrorCardHolder(String errorMessage);

    void onErrorCardNumber(String errorMessage);

    void onErrorExpDate(String errorMessage);

    void onErrorSecurityCode(String errorMessage);

    void requestFocusCardHolder();

    void requestFocusCardNumber();

    void requestFocusExpDate();

    void requestFocusSecurityCode();
}
