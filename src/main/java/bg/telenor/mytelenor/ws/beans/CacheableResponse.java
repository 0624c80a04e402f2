/*
 * Base class for cacheable result objects. Gson fills two long timestamps from the JSON expiry
 * keys, and the ResultInfo getters return them unchanged. Each one stays 0 when its key is absent.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import caching.ResultInfo;

public class CacheableResponse implements ResultInfo {

    @SerializedName("cacheExpiryTimestamp")
    private long cacheValidityTime;

    @SerializedName("dataExpiryTimestamp")
    private long dataValidityTime;

    @Override
    public long getCacheValidityTime() {
        return cacheValidityTime;
    }

    @Override
    public long getDataValidityTime() {
        return dataValidityTime;
    }
}
