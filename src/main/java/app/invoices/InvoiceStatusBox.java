/*
 * Gson-mapped status block for an Invoice. It holds due amounts as text and as a double, a
 * StatusText, a VAT text, and two lists of NameValuePair2 tags, one plain and one expanded. It
 * also carries expandable and expanded flags, and isExpanded is the only value that can be changed
 * after parsing.
 */
package app.invoices;

import bg.telenor.mytelenor.ws.beans.NameValuePair2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InvoiceStatusBox {
    @SerializedName("dueAmountPrimary")
    private String dueAmountPrimary;
    /**
     * This is a primitive double, so it reads 0.0 when the JSON omits it, and a real zero amount
     * looks the same.
     */
    @SerializedName("dueAmountPrimaryDouble")
    private double dueAmountPrimaryDouble;
    @SerializedName("dueAmountSecondary")
    private String dueAmountSecondary;
    @SerializedName("invoiceStatusTextItem")
    private StatusText invoiceStatusTextItem;
    @SerializedName("invoiceTags")
    private List<NameValuePair2> invoiceTags;
    @SerializedName("invoiceTagsExpanded")
    private List<NameValuePair2> invoiceTagsExpanded;
    @SerializedName("isExpandable")
    private Boolean isExpandable;
    @SerializedName("isExpanded")
    private Boolean isExpanded;
    @SerializedName("VATText")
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

    public Boolean getExpandable() {
        return isExpandable;
    }

    public Boolean getExpanded() {
        return isExpanded;
    }

    /**
     * This accepts null, and after that getExpanded also returns null.
     */
    public void setExpanded(Boolean expanded) {
        isExpanded = expanded;
    }
}
