/*
 * Gson binding for one usage entry inside a bundle group. It carries the remaining and initial
 * amounts, unit, used percentage, expiry, names for the home and detail screens, and flags for
 * pinning, home-screen visibility and full size. Two fields, type and color, carry no serialized
 * name and are set by callers through setters.
 */
package bg.telenor.mytelenor.ws.beans;

import home.ItemColor;
import com.google.gson.annotations.SerializedName;

public class BundleUsage {

    @SerializedName("amountRemaining")
    private String amountRemaining;

    @SerializedName("busId")
    private String busId;

    @SerializedName("description")
    private String description;

    @SerializedName("expiryDateTime")
    private String expiryDateTime;

    @SerializedName("nameOnDetailsScreen")
    private String nameOnDetailsScreen;

    @SerializedName("nameOnHomeScreen")
    private String nameOnHomeScreen;

    @SerializedName("subNameOnHomeScreen")
    private String subNameOnHomeScreen;

    /**
     * This is a boxed Boolean, so an absent showUnlimited stays null and getUnlimited can return
     * null. Callers must check for null before unboxing it.
     */
    @SerializedName("showUnlimited")
    private Boolean isUnlimited;

    @SerializedName("status")
    private String status;

    @SerializedName("unit")
    private String unit;

    /**
     * This is a primitive int, so a missing usedPercentage reads as 0.
     */
    @SerializedName("usedPercentage")
    private int usedPercentage;

    @SerializedName("isPinnable")
    private boolean isPinnable;

    private String type;

    @SerializedName("amountInitial")
    private String amountInitial;

    @SerializedName("showOnHomeScreen")
    private boolean isVisibleOnHomeScreen;

    @SerializedName("isFullSize")
    private boolean isFullSize;

    private ItemColor color;

    public String getAmountRemaining() {
        return amountRemaining;
    }

    public String getBusId() {
        return busId;
    }

    public String getExpiryDateTime() {
        return expiryDateTime;
    }

    /**
     * Picks the home-screen name when isDsb is true and the details-screen name otherwise. Either
     * one may be null if the reply lacks it.
     */
    public String getName(boolean isDsb) {
        return isDsb ? getNameOnHomeScreen() : getNameOnDetailsScreen();
    }

    public String getNameOnDetailsScreen() {
        return nameOnDetailsScreen;
    }

    public String getNameOnHomeScreen() {
        return nameOnHomeScreen;
    }

    public String getSubNameOnHomeScreen() {
        return subNameOnHomeScreen;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public Boolean getUnlimited() {
        return isUnlimited;
    }

    public int getUsedPercentage() {
        return usedPercentage;
    }

    public boolean isPinnable() {
        return isPinnable;
    }

    public boolean isVisibleOnHomeScreen() {
        return isVisibleOnHomeScreen;
    }

    public void setColor(ItemColor color) {
        this.color = color;
    }

    public void setType(String type) {
        this.type = type;
    }
}
