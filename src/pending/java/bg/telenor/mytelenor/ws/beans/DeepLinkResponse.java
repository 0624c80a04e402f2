package bg.telenor.mytelenor.ws.beans;

import json.JsonField;
import timing.TimedResponse;
import webservice.BaseResponse;

/**
 * DeepLink Response Model.
 */

public class DeepLinkResponse extends BaseResponse implements TimedResponse {

    @JsonField("result")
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
        @JsonField("page")
        private SimpleActionItem page;

        public SimpleActionItem getPage() {
            return page;
        }
    }
}
