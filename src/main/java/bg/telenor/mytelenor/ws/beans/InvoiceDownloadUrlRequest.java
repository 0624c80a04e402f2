/*
 * Sends an account number and an invoice number by POST to "invoiceDownloadUrl" under "/v2".
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class InvoiceDownloadUrlRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("accountNum")
    private String accountNum;

    @com.google.gson.annotations.SerializedName("invoiceNum")
    private String invoiceNum;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "invoiceDownloadUrl";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }

    /**
     * Only the implicit no-arg constructor exists, so both setters need to run before sending; an
     * unset field stays null.
     */
    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }
}
