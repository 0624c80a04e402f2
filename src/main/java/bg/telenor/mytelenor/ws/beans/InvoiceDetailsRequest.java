/*
 * Requests one invoice's details by GET, putting the item id, invoice number and sub-number into
 * both the query string and the cache key.
 */
package bg.telenor.mytelenor.ws.beans;

import app.config.ServerConfig;
import app.webservice.HttpMethod;

public class InvoiceDetailsRequest extends ForcibleRequest {

    @com.google.gson.annotations.SerializedName("invoiceNumber")
    private String invoiceNumber;

    @com.google.gson.annotations.SerializedName("invoiceSubNumber")
    private String invoiceSubNumber;

    @com.google.gson.annotations.SerializedName("itemId")
    private String itemId;

    /**
     * Argument order is itemId, invoiceNumber, invoiceSubNumber; the instance comes from the
     * implicit no-arg constructor.
     */
    public static InvoiceDetailsRequest create(String itemId, String invoiceNumber, String invoiceSubNumber) {
        InvoiceDetailsRequest request = new InvoiceDetailsRequest();
        request.itemId = itemId;
        request.invoiceNumber = invoiceNumber;
        request.invoiceSubNumber = invoiceSubNumber;

        return request;
    }

    @Override
    public String getCacheKey() {
        // For example, itemId "7", number "100" and subNumber "2" give
        // "invoiceDetails-id-7-number-100-subNumber-2"; String.format writes a null value as
        // "null".
        return String.format("%s-id-%s-number-%s-subNumber-%s", getPath(), itemId, invoiceNumber, invoiceSubNumber);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    /**
     * Puts invoiceNumber before itemId, unlike the cache key: the same values give the base URL
     * plus "/v2/invoiceDetails?invoiceNumber=100&itemId=7&invoiceSubNumber=2".
     */
    @Override
    public String getUrl() {
        return String.format("%s/%s?invoiceNumber=%s&itemId=%s&invoiceSubNumber=%s",
                ServerConfig.getBaseUrl() + getBasePath(), getPath(), invoiceNumber, itemId, invoiceSubNumber);
    }

    @Override
    public String getPath() {
        return "invoiceDetails";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
