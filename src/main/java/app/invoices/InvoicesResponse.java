/*
 * Gson-mapped invoices reply that extends AuthStatusResponse and implements ResultInfo by reading
 * cache timing from its nested InvoicesResult. That result is a CacheableResponse, and it holds
 * the AccountSummary list with its title, the header icons, a screen name and the tab titles.
 */
package app.invoices;

import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.CacheableResponse;
import caching.ResultInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InvoicesResponse extends AuthStatusResponse implements ResultInfo {
    @SerializedName("result")
    private InvoicesResult invoicesResponse;

    /**
     * This delegates to the result, so it yields 0 if the result field was never set.
     */
    @Override
    public long getCacheValidityTime() {
        return this.invoicesResponse == null ? 0 : this.invoicesResponse.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return this.invoicesResponse.getDataValidityTime();
    }

    public InvoicesResult getInvoicesResponse() {
        return invoicesResponse;
    }

    /**
     * The nested result gets its validity times from CacheableResponse, and the outer class's
     * getters forward to them.
     */
    public static class InvoicesResult extends CacheableResponse {
        @SerializedName("accounts")
        private List<AccountSummary> accounts;
        @SerializedName("accountsListTitle")
        private String accountsListTitle;
        @SerializedName("headerIcons")
        private List<app.ui.models.HeaderIcon> headerIcons;
        @SerializedName("screenName")
        private String screenName;
        @SerializedName("tabTitles")
        private List<bg.telenor.mytelenor.ws.beans.daldaVex.TabTitle> tabTitles;

        /**
         * Each AccountSummary in this list carries its own invoices.
         */
        public List<AccountSummary> getAccounts() {
            return accounts;
        }

        public String getAccountsListTitle() {
            return accountsListTitle;
        }

        public List<app.ui.models.HeaderIcon> getHeaderIcons() {
            return headerIcons;
        }

        public String getScreenName() {
            return screenName;
        }

        public List<bg.telenor.mytelenor.ws.beans.daldaVex.TabTitle> getTabTitles() {
            return tabTitles;
        }

    }
}
