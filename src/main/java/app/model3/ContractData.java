/*
 * Carries the payload of the travelers response: the contract owner, the list of travelers, and
 * the settings for the master list screen and the detail form screen. It also keeps data and cache
 * expiry values as unparsed strings, which have no getters here.
 */
package app.model3;

import java.io.Serializable;
import java.util.List;

public class ContractData implements Serializable {

    @com.google.gson.annotations.SerializedName("masterScreenConfig")
    private MasterScreenConfig masterScreenConfig;
    @com.google.gson.annotations.SerializedName("dataExpiryTimestamp")
    private String dataExpiryTimestamp;
    @com.google.gson.annotations.SerializedName("dataExpiry")
    private String dataExpiry;
    @com.google.gson.annotations.SerializedName("travelersList")
    private List<Traveler> travelersList;
    @com.google.gson.annotations.SerializedName("contractOwner")
    private Traveler contractOwner;
    @com.google.gson.annotations.SerializedName("cacheExpiryTimestamp")
    private String cacheExpiryTimestamp;
    @com.google.gson.annotations.SerializedName("cacheExpiry")
    private String cacheExpiry;
    @com.google.gson.annotations.SerializedName("detailScreenConfig")
    private DetailScreenConfig detailScreenConfig;

    public Traveler getContractOwner() {
        return contractOwner;
    }

    public DetailScreenConfig getDetailScreenConfig() {
        return detailScreenConfig;
    }

    public MasterScreenConfig getMasterScreenConfig() {
        return masterScreenConfig;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it alter this object. It is
     * null when the key is missing.
     */
    public List<Traveler> getTravelersList() {
        return travelersList;
    }

}
