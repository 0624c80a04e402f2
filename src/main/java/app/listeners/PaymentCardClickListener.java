package app.listeners;

import bg.telenor.mytelenor.ws.beans.CardDetails;

/**
 * Told which stored payment card row was tapped.
 */
public interface PaymentCardClickListener {

    void onPaymentCardClick(CardDetails cardDetails);
}
