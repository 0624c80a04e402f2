package listeners;

import bg.telenor.mytelenor.ws.beans.CardDetails;

/**
 * The stored cards screen's form of {@link app.listeners.PaymentCardClickListener}: a tapped card
 * is opened.
 */
public interface PaymentCardClickListener extends app.listeners.PaymentCardClickListener {

    void onCardClicked(CardDetails cardDetails);

    @Override
    default void onPaymentCardClick(CardDetails cardDetails) {
        onCardClicked(cardDetails);
    }
}
