package bg.telenor.mytelenor.ws.beans;

import api.BaseResponse;

/**
 * Holds a download URL for an invoice.
 */
public class InvoiceDownloadResponse extends BaseResponse {

    @Ah.c_2("result")
    private InvoiceDownloadResult invoiceDownloadResult;

    public InvoiceDownloadResult getInvoiceDownloadResult() {
        return invoiceDownloadResult;
    }

    public class InvoiceDownloadResult {

        @Ah.c_2("fileType")
        private String fileType;

        @Ah.c_2("url")
        private String url;

        /**
         * May be null; check it before opening.
         */
        public String getUrl() {
            return url;
        }
    }
}
