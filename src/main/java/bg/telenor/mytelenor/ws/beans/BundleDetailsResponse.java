/*
 * Gson binding for a bundle's detail reply. The "result" object fills the inner BundleDetails,
 * which holds the labels, flags, prices, units and banners of one bundle. The outer class passes
 * the cache and data times on through ResultInfo. BundleDetails offers each field under two getter
 * names, the second set matching what the detail screen reads. BundleBanner turns a header or
 * footer banner into the shared HeaderOrFooter model, copying the action's type and action when
 * one is present.
 */
package bg.telenor.mytelenor.ws.beans;

import app.ui.common.FieldCountResolverKt;
import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import caching.ResultInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BundleDetailsResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private BundleDetails bundleDetailsResult;

    @Override
    public long getCacheValidityTime() {
        // A missing result gives a cache time of 0 rather than failing.
        return bundleDetailsResult == null ? 0 : bundleDetailsResult.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return bundleDetailsResult.getDataValidityTime();
    }

    /**
     * getResult and getBundleDetails return the same object. Both return null when the reply has
     * no "result" key.
     */
    public BundleDetails getResult() {
        return bundleDetailsResult;
    }

    public BundleDetails getBundleDetails() {
        return bundleDetailsResult;
    }

    /**
     * Non-static inner class. It inherits its cache and data times from CacheableResponse, and the
     * outer getters read them from it.
     */
    public class BundleDetails extends CacheableResponse
    {
        @SerializedName("activateBtnLabel")
        private String activateBtnLabel;

        @SerializedName("activationValidTo")
        private String activationValidTo;

        /**
         * The activation flags are primitives, so a key absent from the reply reads as false.
         * getActivateButtonVisible and getDeactivateButtonVisible then return false.
         */
        @SerializedName("isActivateAllowed")
        private boolean isActivateAllowed;

        @SerializedName("isActivated")
        private boolean isActivated;

        @SerializedName("isDeactivateAllowed")
        private boolean isDeactivateAllowed;

        @SerializedName("isRecurring")
        private boolean isRecurring;

        @SerializedName("confirmationText")
        private String confirmationText;

        @SerializedName("deactivateBtnLabel")
        private String deactivateBtnLabel;

        @SerializedName("description")
        private String description;

        @SerializedName("details")
        private List<ServiceDetail> details;

        @SerializedName("group")
        private String group;

        @SerializedName("footer")
        private BundleBanner footer;

        @SerializedName("header")
        private BundleBanner header;

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("price")
        private String price;

        @SerializedName("img")
        private String img;

        /**
         * Regular and promotional prices arrive as separate primary and secondary strings. All
         * four feed getPriceSaving.
         */
        @SerializedName("pricePrimary")
        private String pricePrimary;

        @SerializedName("promoPricePrimary")
        private String promoPricePrimary;

        @SerializedName("promoPriceSecondary")
        private String promoPriceSecondary;

        @SerializedName("priceSecondary")
        private String priceSecondary;

        /**
         * This field is package-private, unlike the other fields, so code in this package can read
         * it directly.
         */
        @SerializedName("analyticsName")
        String analyticsName;

        @SerializedName("status")
        private String status;

        @SerializedName("units")
        private List<NamedAmount> units;

        @SerializedName("validity")
        private String validity;

        public String getActivateBtnLabel() {
            return activateBtnLabel;
        }

        public String getActivationValidTo() {
            return activationValidTo;
        }

        public String getAnalyticsName() {
            return analyticsName;
        }

        public String getConfirmationText() {
            return confirmationText;
        }

        public String getDeactivateBtnLabel() {
            return deactivateBtnLabel;
        }

        public String getDescription() {
            return description;
        }

        public List<ServiceDetail> getDetails() {
            return details;
        }

        public BundleBanner getFooter() {
            return footer;
        }

        public BundleBanner getHeader() {
            return header;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPricePrimary() {
            return pricePrimary;
        }

        public String getPriceSecondary() {
            return priceSecondary;
        }

        // Computed from the regular and promotional prices
        public int getPriceSaving() {
            // Returns whatever FieldCountResolverKt.countFilledFields yields for the four price
            // strings, passed in the order primary, promo primary, secondary, promo secondary.
            // getPriceType returns this same value.
            return FieldCountResolverKt.countFilledFields(getPricePrimary(), getPromoPricePrimary(), getPriceSecondary(), getPromoPriceSecondary());
        }

        public String getPromoPricePrimary() {
            return promoPricePrimary;
        }

        public String getPromoPriceSecondary() {
            return promoPriceSecondary;
        }

        public List<NamedAmount> getUnits() {
            return units;
        }

        public String getValidity() {
            return validity;
        }

        public boolean isActivateAllowed() {
            return isActivateAllowed;
        }

        public boolean isActivated() {
            return isActivated;
        }

        public boolean isDeactivateAllowed() {
            return isDeactivateAllowed;
        }

        // The names the bundle detail screen reads these fields by.
        public String getPurchaseAmount() { return price; }
        public String getCurrency() { return analyticsName; }
        public String getImageUrl() { return img; }
        public List<NamedAmount> getAmounts() { return units; }
        public String getPrimaryPrice() { return pricePrimary; }
        public String getSecondaryPrice() { return priceSecondary; }
        public String getDiscountPrimaryPrice() { return promoPricePrimary; }
        public String getDiscountSecondaryPrice() { return promoPriceSecondary; }
        public boolean isActive() { return isActivated; }
        public boolean getActivateButtonVisible() { return isActivateAllowed; }
        public String getActivateButtonText() { return activateBtnLabel; }
        public boolean getDeactivateButtonVisible() { return isDeactivateAllowed; }
        public String getDeactivateButtonText() { return deactivateBtnLabel; }
        public String getActiveValidityText() { return activationValidTo; }
        public int getPriceType() { return getPriceSaving(); }
        public String getConfirmationMessage() { return confirmationText; }
        public List<ServiceDetail> getServiceDetails() { return details; }
    }

    /**
     * Static nested class shared by the header and footer fields of BundleDetails.
     */
    public static class BundleBanner{
        @SerializedName("actionItem")
        private DaldaVexAction actionItem;
        @SerializedName("img")
        private String img;
        @SerializedName("text")
        private String text;

        /**
         * Builds a new HeaderOrFooter on each call and copies img and text as given. Type and
         * action are set only when actionItem is present; otherwise they keep HeaderOrFooter's
         * defaults.
         */
        public HeaderOrFooter toHeaderOrFooter(){
            HeaderOrFooter footer = new HeaderOrFooter();
            footer.setImg(img);
            footer.setText(text);
            if(actionItem != null){
                footer.setType(actionItem.getType());
                footer.setAction(actionItem.getAction());
            }
            return footer;
        }
    }
}
