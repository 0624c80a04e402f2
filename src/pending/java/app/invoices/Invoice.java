package app.invoices;

import java.util.List;

import Ah.c_2;

/**
 * Every getter returns its field directly, so lists may be null rather than empty.
 */
public class Invoice {
    @c_2("btn")
    private ActionButton actionButton;
    @c_2("bottomLinks")
    private List<InvoiceLink> bottomLinks;
    @c_2("chartMonthLabel")
    private String chartMonthLabel;
    @c_2("infoItem")
    private InfoItem infoItem;
    @c_2("invoiceDate")
    private String invoiceDate;
    @c_2("invoiceStatusBox")
    private InvoiceStatusBox invoiceStatusBox;
    @c_2("isPaid")
    private Boolean isPaid;
    @c_2("msisdns")
    private List<Msisdn> msisdns;
    @c_2("msisdnsListTitle")
    private String msisdnsListTitle;
    @c_2("topLinks")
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

    /**
     * Boxed, so null when unset and distinct from false; check it before unboxing.
     */
    public Boolean getPaid() {
        return isPaid;
    }
}
