package app.core2;

import bg.telenor.mytelenor.ws.beans.paymentHistory.InvoiceHistoryEntry;
import bg.telenor.mytelenor.ws.beans.paymentHistory.PaymentHistoryEntry;
import bg.telenor.mytelenor.ws.beans.paymentHistory.RechargeHistoryEntry;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Class used for merging payment history entries.
 */
public class PaymentHistoryMerger {

    /**
     * Merges lists of recharge and invoices history to a single list containing PaymentHistoryEntry objects in reverse natural order.
     *
     * @param invoiceHistoryEntries  list containing history of invoice payments.
     * @param rechargeHistoryEntries list of containing history of recharges.
     * @return Merged list of payment history entries.
     */
    public static List<PaymentHistoryEntry> mergePaymentHistory(List<InvoiceHistoryEntry> invoiceHistoryEntries, List<RechargeHistoryEntry> rechargeHistoryEntries) {
        // Null lists count as empty. Recharges are added before invoices.
        List<PaymentHistoryEntry> allPayments = new LinkedList<>();
        if (rechargeHistoryEntries != null) {
            allPayments.addAll(rechargeHistoryEntries);
        }
        if (invoiceHistoryEntries != null) {
            allPayments.addAll(invoiceHistoryEntries);
        }
        // Sorted descending by the entries' compareTo. Because the sort is stable, a recharge
        // stays ahead of an invoice that compares equal.
        Collections.sort(allPayments, Collections.<PaymentHistoryEntry>reverseOrder());
        return allPayments;
    }
}
