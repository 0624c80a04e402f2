/*
 * Gson binding for the bundle-usage reply. The "result" object fills BundleUsageResult, which
 * holds the usage groups, an optional TV section, a tariff button and the tariff labels. The outer
 * class reports the result's cache and data times through ResultInfo, or 0 for both when there is
 * no result. TariffButton extends ActionCard2 with an analytics string. TvSection reuses
 * TariffButton for its own button, alongside a list of TvUsageItem rows and an empty-state icon
 * and text.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import caching.ResultInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BundleUsageResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private BundleUsageResult bundleUsageResult;

    @Override
    public long getCacheValidityTime() {
        return bundleUsageResult == null ? 0 : bundleUsageResult.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return bundleUsageResult == null ? 0 : bundleUsageResult.getDataValidityTime();
    }

    public BundleUsageResult getResult() {
        return bundleUsageResult;
    }

    public class BundleUsageResult extends CacheableResponse
    {
        /**
         * This is a boxed Boolean, so it stays null when the key is absent. The value from
         * getShowEmptyPlaceholder must be null-checked before unboxing.
         */
        @SerializedName("showEmptyPlaceholder")
        private Boolean showEmptyPlaceholder;

        @SerializedName("bundleGroups")
        private List<BundleUsageGroup> bundleGroupList;

        @SerializedName("tv")
        private TvSection tv;

        @SerializedName("tariff")
        private TariffButton tariffBtn;

        @SerializedName("tariffInfoLabel")
        private String tariffInfoLabel;

        @SerializedName("tariffInfoSubLabel")
        private String tariffInfoSubLabel;

        @SerializedName("detailPinInfoText")
        private String detailPinInfoText;

        public List<BundleUsageGroup> getBundleGroups() {
            // Never returns null. A missing list yields a new empty ArrayList on each call, so
            // items added to that list are not kept.
            return bundleGroupList == null ? new ArrayList<>() : bundleGroupList;
        }

        public String getDetailPinInfoText() {
            return detailPinInfoText;
        }

        public Boolean getShowEmptyPlaceholder() {
            return showEmptyPlaceholder;
        }

        public TariffButton getTariffButton() {
            return tariffBtn;
        }

        public String getTariffInfoLabel() {
            return tariffInfoLabel;
        }

        public String getTariffInfoSubLabel() {
            return tariffInfoSubLabel;
        }

        public TvSection getTv() {
            return tv;
        }
    }

    /**
     * Static nested class, used both for the result's "tariff" button and for the TV section's
     * "btn".
     */
    public static class TariffButton extends ActionCard2{

        @SerializedName("analytics")
        private String analytics;

        public String getAnalytics() {
            return analytics;
        }
    }

    public static class TvSection {
        @SerializedName("btn")
        private TariffButton btn;

        /**
         * Null when the key is absent. No empty-list default is applied here, unlike
         * getBundleGroups.
         */
        @SerializedName("tvUsage")
        private List<TvUsageItem> tvUsage;

        @SerializedName("emptyIcon")
        private String emptyIcon;

        @SerializedName("emptyText")
        private String emptyText;

        public TariffButton getBtn() {
            return btn;
        }

        public String getEmptyIcon() {
            return emptyIcon;
        }

        public String getEmptyText() {
            return emptyText;
        }

        public List<TvUsageItem> getTvUsage() {
            return tvUsage;
        }
    }

    public static class TvUsageItem{
        @SerializedName("actionItem")
        private DaldaVexAction actionItem;

        @SerializedName("analytics")
        private String analytics;

        @SerializedName("description")
        private String description;

        @SerializedName("icon")
        private String icon;

        @SerializedName("name")
        private String name;

        public DaldaVexAction getActionItem() {
            return actionItem;
        }

        public String getAnalytics() {
            return analytics;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
