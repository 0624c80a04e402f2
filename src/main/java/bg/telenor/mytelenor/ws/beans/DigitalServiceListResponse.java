/*
 * Parses the digital service list screen, whose result object carries header, footer, screen name,
 * slots with their info text and status configurations, and the service items. Both validity times
 * come from that result and fall back to 0 when the server sent none, so callers can read them
 * without a null check first.
 */
package bg.telenor.mytelenor.ws.beans;

import app.digital.DigitalService;
import app.slots.Slot;
import app.slots.SlotStatusConfiguration;
import com.google.gson.annotations.SerializedName;
import caching.ResultInfo;
import auth.AuthStatusResponse;

import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import java.util.List;

/**
 * DigitalServiceList Response object.
 */

public class DigitalServiceListResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private DigitalServiceListResult digitalServiceListResult;

    @Override
    public long getCacheValidityTime() {
        // With no result the cache validity is 0 rather than a null dereference; the data validity
        // getter below follows the same rule.
        return digitalServiceListResult != null ? digitalServiceListResult.getCacheValidityTime() : 0;
    }

    @Override
    public long getDataValidityTime() {
        return digitalServiceListResult != null ? digitalServiceListResult.getDataValidityTime() : 0;
    }

    /**
     * Inherits its cache and data validity times from CacheableResponse; being non-static, each
     * instance belongs to an enclosing response.
     */
    public class DigitalServiceListResult extends CacheableResponse {

        @SerializedName("header")
        private HeaderOrFooter header;

        @SerializedName("footer")
        private HeaderOrFooter footer;

        @SerializedName("screenName")
        private String screenName;

        /**
         * Slots and their status configurations arrive as separate lists; each getter returns the
         * parsed list as is, which is null when the key is absent.
         */
        @SerializedName("slots")
        private List<Slot> slots;

        @SerializedName("slotsInfoText")
        private String slotsInfoText;

        @SerializedName("slotsStatusConfigurations")
        private List<SlotStatusConfiguration> slotsStatusConfigurations;

        @SerializedName("digitalServiceItems")
        private List<DigitalService> digitalServiceItems;

        public List<DigitalService> getDigitalServiceItems() {
            return digitalServiceItems;
        }

        public HeaderOrFooter getFooter() {
            return footer;
        }

        public HeaderOrFooter getHeader() {
            return header;
        }

        public String getScreenName() {
            return screenName;
        }

        public List<Slot> getSlots() {
            return slots;
        }

        public String getSlotsInfoText() {
            return slotsInfoText;
        }

        public List<SlotStatusConfiguration> getSlotsStatusConfigurations() {
            return slotsStatusConfigurations;
        }
    }

    public DigitalServiceListResult getDigitalServiceListResult() {
        return digitalServiceListResult;
    }
}
