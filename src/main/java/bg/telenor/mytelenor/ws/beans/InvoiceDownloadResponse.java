/*
 * Reads an invoice download result from the "result" key: a url, returned by getUrl, and a
 * fileType string; both are null when absent.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;

public class InvoiceDownloadResponse extends AuthStatusResponse {

    @com.google.gson.annotations.SerializedName("result")
    private InvoiceDownloadResult invoiceDownloadResult;

    public InvoiceDownloadResult getInvoiceDownloadResult() {
        return invoiceDownloadResult;
    }

    public class InvoiceDownloadResult {

        @com.google.gson.annotations.SerializedName("fileType")
        private String fileType;

        @com.google.gson.annotations.SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
