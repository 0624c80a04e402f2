/*
 * Wraps the list of InvoiceDetail lines from the "result" key and hands the result's cache and
 * data validity times on through ResultInfo.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import java.util.List;
import caching.ResultInfo;

public class InvoiceDetailsResponse extends AuthStatusResponse implements ResultInfo {

    @com.google.gson.annotations.SerializedName("result")
    private InvoiceDetailsResult invoiceDetailsResult;

    /**
     * Goes through the getter; yields 0 when the result is null.
     */
    @Override
    public long getCacheValidityTime() {
        return getInvoiceDetailsResult() == null ? 0 : getInvoiceDetailsResult().getCacheValidityTime();
    }

    /**
     * Calls the getter with no null check, so a response without a result cannot answer this; only
     * getCacheValidityTime falls back to 0.
     */
    @Override
    public long getDataValidityTime() {
        return getInvoiceDetailsResult().getDataValidityTime();
    }

    public InvoiceDetailsResult getInvoiceDetailsResult() {
        return invoiceDetailsResult;
    }

    public class InvoiceDetailsResult extends CacheableResponse {

        @com.google.gson.annotations.SerializedName("invoiceDetails")
        private List<InvoiceDetail> invoiceDetails;

        public List<InvoiceDetail> getInvoiceDetails() {
            return invoiceDetails;
        }
    }
}
