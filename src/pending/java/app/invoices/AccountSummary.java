package app.invoices;

import java.util.List;

import Ah.c_2;

/**
 * Getters return fields as stored, so any of them may be null.
 */
public class AccountSummary {
    @c_2("badgeColor")
    private String badgeColor;
    @c_2("clientNumber")
    private AccountInfo clientNumber;
    @c_2("invoices")
    private List<Invoice> invoices;
    @c_2("selected")
    private Boolean selected;
    @c_2("title")
    private String title;

    public String getBadgeColor() {
        return badgeColor;
    }

    public AccountInfo getClientNumber() {
        return clientNumber;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    /**
     * Boxed Boolean that may be null, so unboxing it without a check can throw.
     */
    public Boolean getSelected() {
        return selected;
    }
}
