/*
 * Parsed eligibility of a named feature, with a reason text; getEligible and isEligible both
 * return the same primitive flag, which reads as false when the key is absent.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Eligibility model.
 */

public class FeatureEligibility {

    @SerializedName("name")
    private String name;

    @SerializedName("reason")
    private String reason;

    @SerializedName("isEligible")
    private boolean isEligible;

    @SerializedName("cfgVersion")
    private int cfgVersion;

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public boolean getEligible() {
        return isEligible;
    }

    public boolean isEligible() {
        return isEligible;
    }
}
