package app.model3;

import java.io.Serializable;
import timer.Timer2;

/**
 * Settings for the master list screen. The nested configs and strings have no defaults and may be
 * null.
 */
public class MasterScreenConfig implements Serializable {

    @Ah.c_2("listTitle")
    private String listTitle;
    @Ah.c_2("listTextColor")
    private String listTextColor;
    /**
     * Primitive flags fall back to false when no value is set.
     */
    @Ah.c_2("travelersListActive")
    private boolean travelersListActive;
    @Ah.c_2("timer")
    private Timer2 timer;
    @Ah.c_2("addBtn")
    private ToggleConfig addBtn;
    /**
     * Boxed, so it can be null. Unboxing it to int while null throws NullPointerException.
     */
    @Ah.c_2("maxSelectedOwnerIncl")
    private Integer maxSelectedOwnerIncl;
    @Ah.c_2("price")
    private PriceInfo price;
    @Ah.c_2("divider")
    private DividerConfig divider;
    @Ah.c_2("listText")
    private String listText;
    @Ah.c_2("screenName")
    private String screenName;
    @Ah.c_2("contractOwnerActive")
    private boolean contractOwnerActive;
    @Ah.c_2("contractOwnerInfoText")
    private String contractOwnerInfoText;
    @Ah.c_2("confirmBtn")
    private ButtonConfig confirmBtn;

    public ToggleConfig getAddBtn() {
        return addBtn;
    }

    public ButtonConfig getConfirmBtn() {
        return confirmBtn;
    }

    public boolean isContractOwnerActive() {
        return contractOwnerActive;
    }

    public String getContractOwnerInfoText() {
        return contractOwnerInfoText;
    }

    public DividerConfig getDivider() {
        return divider;
    }

    public String getListText() {
        return listText;
    }

    public String getListTextColor() {
        return listTextColor;
    }

    public String getListTitle() {
        return listTitle;
    }

    /**
     * Returns the boxed value as is. Callers comparing it to a count must handle null first.
     */
    public Integer getMaxSelectedOwnerIncl() {
        return maxSelectedOwnerIncl;
    }

    public PriceInfo getPrice() {
        return price;
    }

    public String getScreenName() {
        return screenName;
    }

    public Timer2 getTimer() {
        return timer;
    }

    public boolean isTravelersListActive() {
        return travelersListActive;
    }

}
