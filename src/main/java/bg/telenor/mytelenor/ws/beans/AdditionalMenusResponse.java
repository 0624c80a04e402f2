/*
 * Deserializes the additional-menus reply. The JSON "result" object fills an AdditionalMenus
 * holding menu entries, a focus group, header icons and a screen name, plus the cache and data
 * expiry timestamps it inherits. The outer response passes those timestamps on through ResultInfo,
 * so caching code can read them without opening the payload.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import caching.ResultInfo;
import java.util.List;
import app.ui.models.AdditionalMenu;
import app.ui.models.FocusGroupItem;
import app.ui.models.HeaderIcon;

/**
 * getCacheValidityTime yields 0 without additionalMenusResult; getDataValidityTime delegates
 * without a null check, so additionalMenusResult must be set before it is called.
 */
public class AdditionalMenusResponse extends AuthStatusResponse implements ResultInfo {

    /**
     * Gson leaves this null when the reply has no "result" object.
     */
    @SerializedName("result")
    private AdditionalMenus additionalMenusResult;

    @Override
    public long getCacheValidityTime() {
        return additionalMenusResult == null ? 0 : additionalMenusResult.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return additionalMenusResult.getDataValidityTime();
    }

    public AdditionalMenus getAdditionalMenusResult() {
        return additionalMenusResult;
    }

    /**
     * This class is static nested, so it can be created without an enclosing
     * AdditionalMenusResponse. Its timestamp getters come from CacheableResponse.
     */
    public static class AdditionalMenus extends CacheableResponse {

        @SerializedName("additionalMenus")
        private List<AdditionalMenu> additionalMenus;

        @SerializedName("focusGroup")
        private FocusGroupItem focusGroup;

        @SerializedName("headerIcons")
        private List<HeaderIcon> headerIcons;

        @SerializedName("screenName")
        private String screenName;

        /**
         * Returns null, not an empty list, when "additionalMenus" is missing from the JSON.
         */
        public List<AdditionalMenu> getAdditionalMenus() {
            return additionalMenus;
        }

        public FocusGroupItem getFocusGroup() {
            return focusGroup;
        }

        public List<HeaderIcon> getHeaderIcons() {
            return headerIcons;
        }

        public String getScreenName() {
            return screenName;
        }
    }
}
