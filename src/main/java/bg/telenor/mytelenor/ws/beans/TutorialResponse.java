package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import caching.ResultInfo;

/**
 * Cache timing comes from the nested result, which may be absent.
 */
public class TutorialResponse extends AuthStatusResponse implements ResultInfo {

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
     * With no result this returns 0 instead of throwing. getDataValidityTime does the same, so a missing
     * result gives a 0 to 0 window.
     */
    @Override
    public long getCacheValidityTime() {
        if (getTutorialResult != null)
            return getTutorialResult.getCacheValidityTime();
        else
            return 0;
    }

    @Override
    public long getDataValidityTime() {
        if (getTutorialResult != null)
            return getTutorialResult.getDataValidityTime();
        else
            return 0;
    }
}
