/*
 * Describes a POST to the subscriberDeviceInfo endpoint that carries the focused item id in its
 * JSON body and derives its cache key from path and id.
 */
package app.subscriber;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

import com.google.gson.annotations.SerializedName;

public class SubscriberDeviceInfoRequest extends ForcibleRequest {

    @SerializedName("itemIdOnFocus")
    private String itemIdOnFocus;

    public void setItemIdOnFocus(String itemIdOnFocus) {
        this.itemIdOnFocus = itemIdOnFocus;
    }

    @Override public String getCacheKey() {
        // Example: id "7" gives "subscriberDeviceInfo-itemIdOnFocus-7"; with no id set the key
        // ends in "-null", shared by every such request.
        return String.format("%s-itemIdOnFocus-%s", this.getPath(), this.itemIdOnFocus);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "subscriberDeviceInfo";
    }
}
