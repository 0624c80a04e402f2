/*
 * Configures the master screen of travelers: title, list text and its color, price label and
 * currency, a divider, an add toggle, a confirm button, a timer and the contract owner info text.
 * Gson fills every field from JSON, and the class has no setters. The primitive flags
 * travelersListActive and contractOwnerActive default to false when their keys are missing.
 */
package app.model3;

import java.io.Serializable;
import timer.Timer2;

public class MasterScreenConfig implements Serializable {

    @com.google.gson.annotations.SerializedName("listTitle")
    private String listTitle;
    @com.google.gson.annotations.SerializedName("listTextColor")
    private String listTextColor;
    @com.google.gson.annotations.SerializedName("travelersListActive")
    private boolean travelersListActive;
    @com.google.gson.annotations.SerializedName("timer")
    private Timer2 timer;
    /**
     * addBtn is a ToggleConfig with active and inactive icons, while confirmBtn is a ButtonConfig
     * with a label.
     */
    @com.google.gson.annotations.SerializedName("addBtn")
    private ToggleConfig addBtn;
    /**
     * Boxed Integer, so it is null when the key is absent, and unboxing that null into an int
     * throws NullPointerException.
     */
    @com.google.gson.annotations.SerializedName("maxSelectedOwnerIncl")
    private Integer maxSelectedOwnerIncl;
    @com.google.gson.annotations.SerializedName("price")
    private PriceInfo price;
    @com.google.gson.annotations.SerializedName("divider")
    private DividerConfig divider;
    @com.google.gson.annotations.SerializedName("listText")
    private String listText;
    @com.google.gson.annotations.SerializedName("screenName")
    private String screenName;
    @com.google.gson.annotations.SerializedName("contractOwnerActive")
    private boolean contractOwnerActive;
    @com.google.gson.annotations.SerializedName("contractOwnerInfoText")
    private String contractOwnerInfoText;
    @com.google.gson.annotations.SerializedName("confirmBtn")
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
