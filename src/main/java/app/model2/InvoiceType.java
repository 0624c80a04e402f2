/*
 * Distinguishes invoice records from recharge records as two plain constants.
 */
package app.model2;

public enum InvoiceType {
    INVOICE, RECHARGE
}
