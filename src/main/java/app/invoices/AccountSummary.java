/*
 * Gson-mapped group holding one account's AccountInfo, a badge color, a selection flag and its
 * list of Invoice entries.
 */
package app.invoices;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AccountSummary {
    @SerializedName("badgeColor")
    private String badgeColor;
    @SerializedName("clientNumber")
    private AccountInfo clientNumber;
    @SerializedName("invoices")
    private List<Invoice> invoices;
    @SerializedName("selected")
    private Boolean selected;
    @SerializedName("title")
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
     * This is a boxed Boolean that stays null when the JSON lacks selected, so callers must check
     * it before unboxing.
     */
    public Boolean getSelected() {
        return selected;
    }
}
