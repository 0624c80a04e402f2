/*
 * Wraps a list of FeatureEligibility entries from the "result" key and passes that result's cache
 * and data validity times on through ResultInfo.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import java.util.List;
import caching.ResultInfo;

public class EligibilityResponse extends AuthStatusResponse implements ResultInfo {

    @com.google.gson.annotations.SerializedName("result")
    private EligibilityResult result;

    /**
     * Yields 0 when result is null.
     */
    @Override
    public long getCacheValidityTime() {
        return result == null ? 0 : result.getCacheValidityTime();
    }

    /**
     * Reads result without the null check that getCacheValidityTime uses, so it requires a parsed
     * result.
     */
    @Override
    public long getDataValidityTime() {
        return result.getDataValidityTime();
    }

    public EligibilityResult getResult() {
        return result;
    }

    public class EligibilityResult extends CacheableResponse {

        @com.google.gson.annotations.SerializedName("eligibleStatus")
        private List<FeatureEligibility> eligibleStatus;

        public List<FeatureEligibility> getEligibleStatus() {
            return eligibleStatus;
        }
    }
}
