package app.model3;

import java.io.Serializable;
import java.util.List;

/**
 * Result payload that pairs the traveler data with the screen configs that show it.
 */
public class ContractData implements Serializable {

    @Ah.c_2("masterScreenConfig")
    private MasterScreenConfig masterScreenConfig;
    @Ah.c_2("dataExpiryTimestamp")
    private String dataExpiryTimestamp;
    @Ah.c_2("dataExpiry")
    private String dataExpiry;
    @Ah.c_2("travelersList")
    private List<Traveler> travelersList;
    @Ah.c_2("contractOwner")
    private Traveler contractOwner;
    @Ah.c_2("cacheExpiryTimestamp")
    private String cacheExpiryTimestamp;
    @Ah.c_2("cacheExpiry")
    private String cacheExpiry;
    @Ah.c_2("detailScreenConfig")
    private DetailScreenConfig detailScreenConfig;

    /**
     * The owner is held apart from travelersList, and either may be null.
     */
    public Traveler getContractOwner() {
        return contractOwner;
    }

    public DetailScreenConfig getDetailScreenConfig() {
        return detailScreenConfig;
    }

    public MasterScreenConfig getMasterScreenConfig() {
        return masterScreenConfig;
    }

    public List<Traveler> getTravelersList() {
        return travelersList;
    }

}
