/*
 * Gson binding for one service's detail reply. The "result" object fills ServiceDetails with the
 * service id, name, status text, activation and management flags, detail cards, confirmation text,
 * and header and footer banners. Unlike BundleDetailsResponse, the header and footer are read
 * straight into HeaderOrFooter with no conversion step.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;
import caching.ResultInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the "result" payload and exposes its cache timing through ResultInfo.
 */
public class ServiceDetailsResponse2 extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    ServiceDetails result;

    @Override
    public long getCacheValidityTime() {
        return result != null ? result.getCacheValidityTime() : 0;
    }

    /**
     * Same null rule as getCacheValidityTime: a missing payload gives an expiry of 0.
     */
    @Override
    public long getDataValidityTime() {
        return result != null ? result.getDataValidityTime() : 0;
    }

    /**
     * getResult and getServiceDetails return the same object. Both return null when the reply
     * lacks "result".
     */
    public ServiceDetails getResult() {
        return result;
    }

    public ServiceDetails getServiceDetails() {
        return result;
    }

    public class ServiceDetails extends CacheableResponse{

        /**
         * Most fields are package-private, so code in this package can read them without getters.
         * Only footer and header are private.
         */
        @SerializedName("id")
        String serviceId;
        @SerializedName("name")
        String name;
        /**
         * These flags are primitives, so an absent isActivated or isManagementAllowed reads as
         * false.
         */
        @SerializedName("isActivated")
        boolean activated;
        @SerializedName("isManagementAllowed")
        boolean managementAllowed;
        @SerializedName("serviceStatusText")
        String serviceStatus;
        @SerializedName("details")
        List<MessageCard> details;
        @SerializedName("footer")
        private HeaderOrFooter footer;
        @SerializedName("confirmationText")
        String confirmationText;
        @SerializedName("analyticsName")
        String analyticsName;
        @SerializedName("header")
        private HeaderOrFooter header;

        public String getAnalyticsName() {
            return analyticsName;
        }
        public String getConfirmationText() {
            return confirmationText;
        }
        public HeaderOrFooter getFooter() {
            return footer;
        }
        public HeaderOrFooter getHeader() {
            return header;
        }
        public String getServiceId() {
            return serviceId;
        }

        /**
         * Second name for getServiceId. Both read the value of the "id" key.
         */
        public String getId() {
            return serviceId;
        }

        public String getName() {
            return name;
        }

        public List<MessageCard> getDetails() {
            return details;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public boolean isActivated() {
            return activated;
        }

        public boolean isManagementAllowed() {
            return managementAllowed;
        }
    }
}
