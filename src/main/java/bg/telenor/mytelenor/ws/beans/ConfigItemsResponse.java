/*
 * Deserializes a configuration reply. The JSON "result" object becomes ConfigItems, which holds a
 * list of ConfigItem entries, a list of PaymentCard details, a version number and the inherited
 * expiry timestamps. The outer class passes the timestamps on through ResultInfo.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard;
import caching.ResultInfo;
import java.util.List;

public class ConfigItemsResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private ConfigItems result;

    /**
     * Delegates with a null check, so an unset result yields 0.
     */
    @Override
    public long getCacheValidityTime() {
        return result == null ? 0 : result.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return result.getDataValidityTime();
    }

    public ConfigItems getResult() {
        return result;
    }

    public class ConfigItems extends CacheableResponse {

        /**
         * The version is parsed as a boxed Integer, so it is null when absent. It has no getter.
         */
        @SerializedName("version")
        private Integer version;

        /**
         * This field is package-private, unlike the rest, so code in the same package can read it
         * directly as well as through the getter.
         */
        @SerializedName("configItems")
        List<ConfigItem> configItems;

        @SerializedName("details")
        List<PaymentCard> details;

        public List<ConfigItem> getConfigItems() {
            return configItems;
        }

        public List<PaymentCard> getDetails() {
            return details;
        }
    }
}
