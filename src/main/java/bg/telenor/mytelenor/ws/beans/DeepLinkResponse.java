package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import caching.ResultInfo;
import auth.AuthStatusResponse;

/**
 * DeepLink Response Model.
 */

public class DeepLinkResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private DeepLinkResult deepLinkResult;

    /**
     * Timing delegates straight to the parsed result. The cache time is 0 without one; a result
     * must be present before the data time is read.
     */
    @Override
    public long getCacheValidityTime() {
        return getDeepLinkResult() == null ? 0 : getDeepLinkResult().getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return getDeepLinkResult().getDataValidityTime();
    }

    public DeepLinkResult getDeepLinkResult() {
        return deepLinkResult;
    }

    /**
     * Inner, non-static class: each instance is tied to its enclosing response.
     */
    public class DeepLinkResult extends CacheableResponse {
        @SerializedName("page")
        private SimpleActionItem page;

        public SimpleActionItem getPage() {
            return page;
        }
    }
}
