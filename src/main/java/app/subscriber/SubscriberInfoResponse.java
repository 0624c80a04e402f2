/*
 * Wraps the subscriber screen payload, a nested result holding a title, the focused item id, a
 * list of items and tab titles. It exposes cache and data validity to the caching layer through
 * ResultInfo by delegating both times to that nested result.
 */
package app.subscriber;

import auth.AuthStatusResponse;

import caching.ResultInfo;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;
import bg.telenor.mytelenor.ws.beans.TitleTypePair;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SubscriberInfoResponse extends AuthStatusResponse implements ResultInfo {
    @SerializedName("result")
    private SubscriberInfoResult subscriberInfoResult;

    /**
     * Reads through the nested result, so getDataValidityTime needs "result" to have been present.
     * Without it, that throws NullPointerException and getCacheValidityTime yields 0.
     */
    @Override
    public long getCacheValidityTime() {
        return subscriberInfoResult == null ? 0 : subscriberInfoResult.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return subscriberInfoResult.getDataValidityTime();
    }

    public SubscriberInfoResult getSubscriberInfoResult() {
        return subscriberInfoResult;
    }

    public class SubscriberInfoResult extends CacheableResponse {
        @SerializedName("title")
        private String title;
        @SerializedName("itemIdOnFocus")
        private Integer itemIdOnFocus;
        @SerializedName("items")
        private List<SubscriberItem> items;
        @SerializedName("tabTitles")
        private List<TitleTypePair> tabTitles;

        public Integer getItemIdOnFocus() {
            return itemIdOnFocus;
        }

        public List<SubscriberItem> getItems() {
            return items;
        }

        public List<TitleTypePair> getTabTitles() {
            return tabTitles;
        }

        public String getTitle() {
            return title;
        }
    }


}
