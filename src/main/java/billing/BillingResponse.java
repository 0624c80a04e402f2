/*
 * Gson fills these classes from the JSON answer. The outer response holds one BillingInfo under
 * "result", which carries the screen texts, the amount, the home elements and an optional
 * RechargeInfo. Cache times are read through the outer class from BillingInfo, which gets them
 * from CacheableResponse.
 */
package billing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.CacheableResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import caching.ResultInfo;
import home.HomeModel.HomeElement;

/**
 * The customer's current bill or balance as the home and balance screens show it: the amount and
 * its texts, the key-value lines under it and the recharge button, if any.
 */
public class BillingResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private BillingInfo result;

    public BillingInfo getBillingInfo() {
        return result;
    }

    @Override
    public long getCacheValidityTime() {
        // With no "result" in the answer the cache validity time is 0, so a body without one does
        // not fail here.
        return result == null ? 0 : result.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        // Requires a parsed result, because result is read here with no null check.
        return result.getDataValidityTime();
    }

    public static class BillingInfo extends CacheableResponse {

        /**
         * The type is boxed, so an absent "visible" stays null rather than false, and isVisible
         * can return null.
         */
        @SerializedName("visible")
        private Boolean visible;

        @SerializedName("title")
        private String title;

        @SerializedName("subtitle")
        private String subtitle;

        @SerializedName("description")
        private String description;

        /**
         * The type is boxed, so this is null when the answer carries no amount.
         */
        @SerializedName("amount")
        private Double amount;

        @SerializedName("outstandingBalance")
        private String outstandingBalance;

        /**
         * This is null when the answer omits the list; no empty list is supplied in its place.
         */
        @SerializedName("homeElements")
        private List<HomeElement> homeElements;

        @SerializedName("rechargeInfo")
        private RechargeInfo rechargeInfo;

        public Boolean isVisible() {
            return visible;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDescription() {
            return description;
        }

        public Double getAmount() {
            return amount;
        }

        public String getOutstandingBalance() {
            return outstandingBalance;
        }

        public List<HomeElement> getHomeElements() {
            return homeElements;
        }

        public RechargeInfo getRechargeInfo() {
            return rechargeInfo;
        }
    }

    /**
     * The button that opens a recharge; its action names where it leads.
     */
    public static class RechargeInfo {

        @SerializedName("text")
        private String text;

        /**
         * The type is primitive, so an absent "enabled" reads as false.
         */
        @SerializedName("enabled")
        private boolean enabled;

        @SerializedName("action")
        private DaldaVexAction action;

        public String getText() {
            return text;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public DaldaVexAction getAction() {
            return action;
        }
    }
}
