/*
 * Describes one selectable option of a digital service, parsed from JSON in which each serialized
 * field is marked @Optional. An absent key leaves its field null, so every getter may return null
 * and the boxed Boolean flags have three states: true, false and unset. A transient selected flag
 * holds choice state on the screen side that never passes through Gson, while setIsExpanded lets
 * callers overwrite the parsed expanded state.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import json.Optional;

import java.util.List;

public class DigitalServiceOption {

    @Optional
    @SerializedName("id")
    private String id;

    @Optional
    @SerializedName("name")
    private String name;

    @Optional
    @SerializedName("type")
    private String type;

    @Optional
    @SerializedName("isActivated")
    private Boolean isActivated;

    @Optional
    @SerializedName("serviceStatusText")
    private String serviceStatusText;

    @Optional
    @SerializedName("confirmationText")
    private String confirmationText;

    @Optional
    @SerializedName("isExpanded")
    private Boolean isExpanded;

    @Optional
    @SerializedName("isManagementAllowed")
    private Boolean isManagementAllowed;

    @Optional
    @SerializedName("optionAvailabilityIcon")
    private String optionAvailabilityIcon;

    @Optional
    @SerializedName("tabLabel")
    private String tabLabel;

    @Optional
    @SerializedName("warningIcon")
    private String warningIcon;

    @Optional
    @SerializedName("warningText")
    private String warningText;

    /**
     * Explicit null default; it stays null when details are absent, so callers must check before
     * iterating.
     */
    @Optional
    @SerializedName("details")
    private List<ServiceDetail> details = null;

    /**
     * Boxed and transient: null until setSelected is first called, even though the setter takes a
     * primitive.
     */
    private transient Boolean selected;

    public Boolean getActivated() {
        return isActivated;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public List<ServiceDetail> getDetails() {
        return details;
    }

    public Boolean getIsExpanded() {
        return isExpanded;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsManagementAllowed() {
        return isManagementAllowed;
    }

    public String getOptionAvailabilityIcon() {
        return optionAvailabilityIcon;
    }

    public String getName() {
        return name;
    }

    /**
     * The tile image of the option.
     */
    public String getImageUrl() {
        // Returns the same field as getOptionAvailabilityIcon.
        return optionAvailabilityIcon;
    }

    /**
     * Screen state only: whether the option's tile is the chosen one.
     */
    public Boolean getSelected() {
        return selected;
    }

    /**
     * Autoboxes the primitive, so after any call getSelected is never null.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTabLabel() {
        return tabLabel;
    }

    public String getWarningIcon() {
        return warningIcon;
    }

    public String getWarningText() {
        return warningText;
    }

    /**
     * Accepts null, which puts the flag back into its unset state.
     */
    public void setIsExpanded(Boolean isExpanded) {
        this.isExpanded = isExpanded;
    }
}
