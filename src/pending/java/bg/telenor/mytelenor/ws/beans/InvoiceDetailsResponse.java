package bg.telenor.mytelenor.ws.beans;

import api.BaseResponse;
import java.util.List;
import timing.TimedResponse;

/**
 * Timing values come from the nested result.
 */
public class InvoiceDetailsResponse extends BaseResponse implements TimedResponse {

    @Ah.c_2("result")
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

        @Ah.c_2("invoiceDetails")
        private List<InvoiceDetail> invoiceDetails;

        public List<InvoiceDetail> getInvoiceDetails() {
            return invoiceDetails;
        }
    }
}
