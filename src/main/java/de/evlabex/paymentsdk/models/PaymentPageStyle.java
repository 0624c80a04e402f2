package de.evlabex.paymentsdk.models;

import java.io.Serializable;

/**
 * Texts of the payment forms; the error texts are shown under the field that failed validation.
 */
public class PaymentPageStyle implements Serializable {

    public String errorInvalidFirstName;

    public String errorInvalidLastName;

    public String errorInvalidCardNumber;

    public String errorInvalidCardDate;

    public String errorInvalidCardSecurityCode;

    public String errorInvalidIban;
}
