package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import timing.TimedResponse;
import auth.BaseResponse;

/**
 * DeepLink Response Model.
 */

public class DeepLinkResponse extends BaseResponse implements TimedResponse {

    @SerializedName("result")
    private DeepLinkResult deepLinkResult;

    /**
     * Timing delegates straight to the parsed result, so a result must be present before either
     * time is read.
     */
    @Override
    public long getStartTime() {
        return getDeepLinkResult().getStartTime();
    }

    @Override
    public long getEndTime() {
        return getDeepLinkResult().getEndTime();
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
