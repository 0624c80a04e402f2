package bg.telenor.mytelenor.ws.beans;

import auth.BaseResponse;
import java.util.List;
import timing.TimedResponse;

/**
 * Timing values come from the nested result.
 */
public class InvoiceDetailsResponse extends BaseResponse implements TimedResponse {

    @com.google.gson.annotations.SerializedName("result")
    private InvoiceDetailsResult invoiceDetailsResult;

    /**
     * Goes through the getter; throws a NullPointerException when the result is null.
     */
    @Override
    public long getElapsedTime() {
        return getInvoiceDetailsResult().getElapsedTime();
    }

    @Override
    public long getTimestamp() {
        return getInvoiceDetailsResult().getTimestamp();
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
