/*
 * Describes a POST to invoices under /v7 that sends an isHistory flag.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

public class InvoicesRequest extends ForcibleRequest{

    @SerializedName("isHistory")
    private boolean isHistory;

    public InvoicesRequest(boolean isHistory) {
        this.isHistory = isHistory;
    }

    @Override
    public String getCacheKey() {
        // Keys the cache by the flag, so the two kinds of list never share an entry. The keys are
        // "invoices-isHistory-true" and "invoices-isHistory-false".
        return String.format("%s-isHistory-%s", getPath(), isHistory);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "invoices";
    }

    @Override
    public String getBasePath(){
        return "/v7";
    }
}
