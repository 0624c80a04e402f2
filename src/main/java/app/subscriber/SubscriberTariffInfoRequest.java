/*
 * Describes a POST to the subscriberTariffInfo endpoint, sending the focused item id in the body
 * and keying the cache on path plus that id.
 */
package app.subscriber;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

import com.google.gson.annotations.SerializedName;

public class SubscriberTariffInfoRequest extends ForcibleRequest {

    @SerializedName("itemIdOnFocus")
    private String itemIdOnFocus;

    public void setItemIdOnFocus(String itemIdOnFocus) {
        this.itemIdOnFocus = itemIdOnFocus;
    }

    @Override public String getCacheKey() {
        // Example: id "3" gives "subscriberTariffInfo-itemIdOnFocus-3"; with no id set, all such
        // requests share the key ending in "-null".
        return String.format("%s-itemIdOnFocus-%s", this.getPath(), this.itemIdOnFocus);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "subscriberTariffInfo";
    }
}
