/*
 * Gson binding for a services screen reply. The "result" object gives header and footer banners, a
 * screen name, tab titles and a list of ServiceItem entries. Its cache and data times pass through
 * ResultInfo, each 0 when no result came.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;
import caching.ResultInfo;
import com.google.gson.annotations.SerializedName;
import app.services.ServiceItem;

import java.util.List;

public class ServiceScreenResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private ServiceScreen result;

    @Override
    public long getCacheValidityTime() {
        return result != null ? result.getCacheValidityTime() : 0;
    }

    @Override
    public long getDataValidityTime() {
        return result != null ? result.getDataValidityTime() : 0;
    }

    public ServiceScreen getResult() {
        return result;
    }

    public class ServiceScreen extends CacheableResponse {

        @SerializedName("footer")
        private HeaderOrFooter footer;

        @SerializedName("header")
        private HeaderOrFooter header;

        @SerializedName("screenName")
        private String screenName;

        @SerializedName("serviceItem")
        private List<ServiceItem> serviceItemlist;

        @SerializedName("tabTitles")
        private List<TitleTypePair> tabTitles;

        public HeaderOrFooter getFooter() {
            return footer;
        }

        public HeaderOrFooter getHeader() {
            return header;
        }

        public String getScreenName() {
            return screenName;
        }

        /**
         * getServiceItems and getServices return the same list. It is null if "serviceItem" is
         * absent.
         */
        public List<ServiceItem> getServiceItems() {
            return serviceItemlist;
        }

        public List<ServiceItem> getServices() {
            return serviceItemlist;
        }

        /**
         * Returns the same value as getScreenName, so the screen name doubles as the title.
         */
        public String getTitle() {
            return screenName;
        }
    }
}
