/*
 * Parses the details of one digital service, including name, thumbnail, status and availability
 * texts, price, activation state, header and footer, and the list of DigitalServiceOption entries.
 * Validity times come from the nested result, which extends CacheableResponse, and read as 0 when
 * the result is missing.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import json.Optional;
import caching.ResultInfo;
import auth.AuthStatusResponse;

import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import java.util.List;

/**
 * Service Details Response.
 */

public class ServiceDetailsResponse extends AuthStatusResponse implements ResultInfo {

    /**
     * Package-private, so code in the same package can read it directly as well as through
     * getServiceResult.
     */
    @SerializedName("result")
    ServiceDetailsResult result;

    /**
     * Returns 0 instead of throwing when the result is absent; the same holds for getDataValidityTime.
     */
    @Override
    public long getCacheValidityTime() {
        return result != null ? result.getCacheValidityTime() : 0;
    }

    @Override
    public long getDataValidityTime() {
        return result != null ? result.getDataValidityTime() : 0;
    }

    public ServiceDetailsResult getServiceResult() {
        return result;
    }

    /**
     * Non-static inner class holding the service fields; its validity times come from
     * CacheableResponse.
     */
    public class ServiceDetailsResult extends CacheableResponse {
        @Optional
        @SerializedName("header")
        private HeaderOrFooter header;

        @Optional
        @SerializedName("availabilityIcon")
        private String availabilityIcon;

        @Optional
        @SerializedName("availabilityText")
        private String availabilityText;

        /**
         * Each option carries its own texts, flags and detail cards; the list is null when the key
         * is absent.
         */
        @Optional
        @SerializedName("digitalServiceOptions")
        private List<DigitalServiceOption> digitalServiceOptions;

        @Optional
        @SerializedName("serviceName")
        private String serviceName;

        @Optional
        @SerializedName("serviceStatusText")
        private String serviceStatusText;

        @Optional
        @SerializedName("serviceThumbnail")
        private String serviceThumbnail;

        @SerializedName("price")
        private String price;

        @Optional
        @SerializedName("footer")
        private HeaderOrFooter footer;

        @Optional
        @SerializedName("optionText")
        private String optionText;

        @SerializedName("analyticsName")
        private String analyticsName;

        /**
         * Boxed, so an absent key leaves it null rather than false, giving three states.
         */
        @Optional
        @SerializedName("isActivated")
        private Boolean isActivated;

        /**
         * May return null; unboxing the result into a boolean without a check throws
         * NullPointerException.
         */
        public Boolean getActivated() {
            return isActivated;
        }

        public String getAnalyticsName() {
            return analyticsName;
        }

        public String getAvailabilityIcon() {
            return availabilityIcon;
        }

        public String getAvailabilityText() {
            return availabilityText;
        }

        public List<DigitalServiceOption> getDigitalServiceOptions() {
            return digitalServiceOptions;
        }

        public HeaderOrFooter getFooter() {
            return footer;
        }

        public HeaderOrFooter getHeader() {
            return header;
        }

        public String getOptionText() {
            return optionText;
        }

        public String getPrice() {
            return price;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceStatusText() {
            return serviceStatusText;
        }

        public String getServiceThumbnail() {
            return serviceThumbnail;
        }
    }
}
