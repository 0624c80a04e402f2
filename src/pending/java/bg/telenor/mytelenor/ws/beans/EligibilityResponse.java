package bg.telenor.mytelenor.ws.beans;

import auth.BaseResponse;
import java.util.List;
import timing.TimedResponse;

/**
 * Timing values come from the nested result.
 */
public class EligibilityResponse extends BaseResponse implements TimedResponse {

    @com.google.gson.annotations.SerializedName("result")
    private EligibilityResult result;

    /**
     * Throws a NullPointerException when result is null.
     */
    @Override
    public long getElapsedTime() {
        return result.getElapsedTime();
    }

    @Override
    public long getTimestamp() {
        return result.getTimestamp();
    }

    public EligibilityResult getResult() {
        return result;
    }

    /**
     * Holds one eligibility entry per feature.
     */
    public class EligibilityResult extends CacheableResponse {

        @com.google.gson.annotations.SerializedName("eligibleStatus")
        private List<FeatureEligibility> eligibleStatus;

        public List<FeatureEligibility> getEligibleStatus() {
            return eligibleStatus;
        }
    }
}
