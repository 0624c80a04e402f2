package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import caching.ResultInfo;

/**
 * The annotations name expiry timestamps while the fields and getters say validity time. Both
 * values are longs and read as 0 when absent.
 */
public class CacheableResponse implements ResultInfo {

    @c_2("cacheExpiryTimestamp")
    private long cacheValidityTime;

    @c_2("dataExpiryTimestamp")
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
