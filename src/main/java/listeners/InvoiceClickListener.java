package listeners;

import app.invoices.Invoice;

/**
 * An invoice picked in the invoices strip.
 */
public interface InvoiceClickListener {
    void onInvoiceClicked(Invoice invoice);
}
