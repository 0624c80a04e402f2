/*
 * Numbers the two invoice tabs, current at 0 and history at 1.
 */
package app.model2;

public enum InvoiceTab {
    CURRENT_INVOICE(0),
    HISTORY_INVOICE(1);

    int index;

    InvoiceTab(int index) {
        this.index=index;
    }

    public int getIndex() {
        return index;
    }
}
