/*
 * GET request for "getBillDue" under "/v4". It is built through create(), which puts the account
 * number and fromBook into both the cache key and the query string of the URL it composes.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.config.ServerConfig;
import app.webservice.HttpMethod;

public class GetBillDueRequest extends ForcibleRequest {

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("fromBook")
    private String fromBook;

    /**
     * Both fields are private and set nowhere else, so a plain new GetBillDueRequest() leaves them
     * null. That produces a bare URL and a key that is just the path.
     */
    public static GetBillDueRequest create(String customerNumber, String fromBook) {
        GetBillDueRequest request = new GetBillDueRequest();
        request.accountNumber = customerNumber;
        request.fromBook = fromBook;
        return request;
    }

    @Override
    public String getCacheKey() {
        // fromBook is not part of the key. Two requests for the same account that differ only in
        // fromBook therefore share "getBillDue-accountNumber-<number>".
        if (accountNumber != null) {
            return String.format("%s-accountNumber-%s", getPath(), accountNumber);
        }
        return getPath();
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        String url = ServerConfig.getBaseUrl() + getBasePath() + "/" + getPath();
        // Parameters are appended only when accountNumber is set. For example, "123" with fromBook
        // "x" gives base + "/v4/getBillDue?accountNumber=123&fromBook=x". A fromBook without an
        // accountNumber is dropped.
        if (accountNumber != null) {
            url = String.format("%s?accountNumber=%s", url, accountNumber);
            if (fromBook != null) {
                url = String.format("%s&fromBook=%s", url, fromBook);
            }
        }
        return url;
    }

    @Override
    public String getPath() {
        return "getBillDue";
    }

    @Override
    public String getBasePath() {
        return "/v4";
    }
}
