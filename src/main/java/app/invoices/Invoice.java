/*
 * Gson-mapped invoice as listed in AccountSummary: a date, a chart month label, a paid flag, an
 * action button, an info item, an InvoiceStatusBox, two lists of InvoiceLink, and a list of Msisdn
 * with its title. Only Gson fills these fields, and the getters expose them, so any object or list
 * here may be null when the JSON omits it.
 */
package app.invoices;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Invoice {
    /**
     * The JSON key btn maps to a field with a different name, so renaming the field must keep this
     * annotation.
     */
    @SerializedName("btn")
    private ActionButton actionButton;
    @SerializedName("bottomLinks")
    private List<InvoiceLink> bottomLinks;
    @SerializedName("chartMonthLabel")
    private String chartMonthLabel;
    @SerializedName("infoItem")
    private InfoItem infoItem;
    @SerializedName("invoiceDate")
    private String invoiceDate;
    @SerializedName("invoiceStatusBox")
    private InvoiceStatusBox invoiceStatusBox;
    @SerializedName("isPaid")
    private Boolean isPaid;
    @SerializedName("msisdns")
    private List<Msisdn> msisdns;
    @SerializedName("msisdnsListTitle")
    private String msisdnsListTitle;
    @SerializedName("topLinks")
    private List<InvoiceLink> topLinks;

    public ActionButton getActionButton() {
        return actionButton;
    }

    public List<InvoiceLink> getBottomLinks() {
        return bottomLinks;
    }

    public String getChartMonthLabel() {
        return chartMonthLabel;
    }

    public InfoItem getInfoItem() {
        return infoItem;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public InvoiceStatusBox getInvoiceStatusBox() {
        return invoiceStatusBox;
    }

    public List<Msisdn> getMsisdns() {
        return msisdns;
    }

    public String getMsisdnsListTitle() {
        return msisdnsListTitle;
    }

    public List<InvoiceLink> getTopLinks() {
        return topLinks;
    }

    public Boolean getPaid() {
        return isPaid;
    }
}
