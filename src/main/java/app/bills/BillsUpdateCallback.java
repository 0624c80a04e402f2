package app.bills;

/**
 * Implemented by the activity that hosts the payment card screens: told when a stored card was
 * removed, so the screen it returns to shows the cards again.
 */
public interface BillsUpdateCallback {

    void onBillsUpdated();
}
