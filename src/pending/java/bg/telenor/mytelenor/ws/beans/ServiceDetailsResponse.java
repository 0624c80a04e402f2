package bg.telenor.mytelenor.ws.beans;

import json.JsonField;
import json.Optional;
import timing.TimedResponse;
import webservice.BaseResponse;

import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import java.util.List;

/**
 * Service Details Response.
 */

public class ServiceDetailsResponse extends BaseResponse implements TimedResponse {

    @JsonField("result")
    ServiceDetailsResult result;

    /**
     * Returns 0 instead of throwing when the result is absent; the same holds for getEndTime.
     */
    @Override
    public long getStartTime() {
        return result != null ? result.getStartTime() : 0;
    }

    @Override
    public long getEndTime() {
        return result != null ? result.getEndTime() : 0;
    }

    public ServiceDetailsResult getServiceResult() {
        return result;
    }

    public class ServiceDetailsResult extends CacheableResponse {
        @Optional
        @JsonField("header")
        private HeaderOrFooter header;

        @Optional
        @JsonField("availabilityIcon")
        private String availabilityIcon;

        @Optional
        @JsonField("availabilityText")
        private String availabilityText;

        @Optional
        @JsonField("digitalServiceOptions")
        private List<DigitalServiceOption> digitalServiceOptions;

        @Optional
        @JsonField("serviceName")
        private String serviceName;

        @Optional
        @JsonField("serviceStatusText")
        private String serviceStatusText;

        @Optional
        @JsonField("serviceThumbnail")
        private String serviceThumbnail;

        @JsonField("price")
        private String price;

        @Optional
        @JsonField("footer")
        private HeaderOrFooter footer;

        @Optional
        @JsonField("optionText")
        private String optionText;

        @JsonField("analyticsName")
        private String analyticsName;

        /**
         * A boxed Boolean that is null when absent, which gives three states. Unboxing the
         * getter's result straight into a boolean throws NullPointerException when it is null.
         */
        @Optional
        @JsonField("isActivated")
        private Boolean isActivated;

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

        /**
         * May be null when the key is absent, rather than an empty list.
         */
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
