/*
 * Models one invoice line read by Gson: a title, a description and its colour, a due amount with
 * its unit text, a VAT flag, and nested lines of the same type under "invoiceAdditionalDetails".
 * getCurrency, getAmount and getItems return the same values as getUnitText, getDueAmount and
 * getInvoiceAdditionalDetails.
 */
package bg.telenor.mytelenor.ws.beans;

import java.util.List;

public class InvoiceDetail {

    @com.google.gson.annotations.SerializedName("description")
    private String description;

    @com.google.gson.annotations.SerializedName("descriptionColor")
    private String descriptionColor;

    @com.google.gson.annotations.SerializedName("dueAmount")
    private double dueAmount;

    /**
     * Recursive: each nested InvoiceDetail can hold its own list, and a line whose JSON lacks the
     * key has null here.
     */
    @com.google.gson.annotations.SerializedName("invoiceAdditionalDetails")
    private List<InvoiceDetail> invoiceAdditionalDetails;

    @com.google.gson.annotations.SerializedName("VATIncluded")
    private boolean isVatIncluded;

    /**
     * Transient, so Gson neither reads nor writes it, and it is false after parsing.
     */
    private transient boolean isSelected;

    @com.google.gson.annotations.SerializedName("title")
    private String title;

    @com.google.gson.annotations.SerializedName("unitText")
    private String unitText;

    public String getDescription() {
        return description;
    }

    public String getDescriptionColor() {
        return descriptionColor;
    }

    public double getDueAmount() {
        return dueAmount;
    }

    public List<InvoiceDetail> getInvoiceAdditionalDetails() {
        return invoiceAdditionalDetails;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitText() {
        return unitText;
    }

    // The names the invoice screen reads a line by: the unit text is the amount's currency.
    public String getCurrency() {
        return unitText;
    }

    public double getAmount() {
        return dueAmount;
    }

    public List<InvoiceDetail> getItems() {
        return invoiceAdditionalDetails;
    }

}
