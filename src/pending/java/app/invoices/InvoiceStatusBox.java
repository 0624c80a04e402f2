package app.invoices;

import bg.telenor.mytelenor.ws.beans.NameValuePair2;

import java.util.List;

import Ah.c_2;

public class InvoiceStatusBox {
    @c_2("dueAmountPrimary")
    private String dueAmountPrimary;
    /**
     * A primitive double reads 0.0 when unset, so zero cannot be told apart from a missing amount.
     */
    @c_2("dueAmountPrimaryDouble")
    private double dueAmountPrimaryDouble;
    @c_2("dueAmountSecondary")
    private String dueAmountSecondary;
    @c_2("invoiceStatusTextItem")
    private StatusText invoiceStatusTextItem;
    @c_2("invoiceTags")
    private List<NameValuePair2> invoiceTags;
    @c_2("invoiceTagsExpanded")
    private List<NameValuePair2> invoiceTagsExpanded;
    @c_2("isExpandable")
    private Boolean isExpandable;
    @c_2("isExpanded")
    private Boolean isExpanded;
    @c_2("VATText")
    private String vatText;

    public String getDueAmountPrimary() {
        return dueAmountPrimary;
    }

    public double getDueAmountPrimaryDouble() {
        return dueAmountPrimaryDouble;
    }

    public String getDueAmountSecondary() {
        return dueAmountSecondary;
    }

    public StatusText getInvoiceStatusTextItem() {
        return invoiceStatusTextItem;
    }

    public List<NameValuePair2> getInvoiceTags() {
        return invoiceTags;
    }

    public List<NameValuePair2> getInvoiceTagsExpanded() {
        return invoiceTagsExpanded;
    }

    public String getVatText() {
        return vatText;
    }

    /**
     * These are boxed Booleans and may be null, so unboxing them without a check can throw.
     */
    public Boolean getExpandable() {
        return isExpandable;
    }

    public Boolean getExpanded() {
        return isExpanded;
    }

    /**
     * The only setter in this class; expanded state is the one value it lets change after
     * creation.
     */
    public void setExpanded(Boolean expanded) {
        isExpanded = expanded;
    }
}
