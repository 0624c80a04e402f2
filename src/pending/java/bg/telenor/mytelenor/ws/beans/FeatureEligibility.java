package bg.telenor.mytelenor.ws.beans;

import json.JsonField;

/**
 * Eligibility model.
 */

public class FeatureEligibility {

    @JsonField("name")
    private String name;

    @JsonField("reason")
    private String reason;

    @JsonField("isEligible")
    private boolean isEligible;

    /**
     * Read from JSON, but no getter exposes it in this class.
     */
    @JsonField("cfgVersion")
    private int cfgVersion;

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    /**
     * A primitive, so it is false when the key is absent.
     */
    public boolean getEligible() {
        return isEligible;
    }
}
