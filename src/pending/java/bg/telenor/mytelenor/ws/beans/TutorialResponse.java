package bg.telenor.mytelenor.ws.beans;

import auth.BaseResponse;
import timing.TimedResponse;

/**
 * Cache timing comes from the nested result, which may be absent.
 */
public class TutorialResponse extends BaseResponse implements TimedResponse {

    @com.google.gson.annotations.SerializedName("result")
    private TutorialResult getTutorialResult;

    public TutorialResult getTutorialResult() {
        return getTutorialResult;
    }

    public class TutorialResult extends CacheableResponse {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * With no result this returns 0 instead of throwing. getEndTime does the same, so a missing
     * result gives a 0 to 0 window.
     */
    @Override
    public long getStartTime() {
        if (getTutorialResult != null)
            return getTutorialResult.getStartTime();
        else
            return 0;
    }

    @Override
    public long getEndTime() {
        if (getTutorialResult != null)
            return getTutorialResult.getEndTime();
        else
            return 0;
    }
}
