package bg.telenor.mytelenor.ws.beans;

import json.JsonField;
import json.Optional;

import java.util.List;

public class DigitalServiceOption {

    @Optional
    @JsonField("id")
    private String id;

    @Optional
    @JsonField("name")
    private String name;

    @Optional
    @JsonField("type")
    private String type;

    @Optional
    @JsonField("isActivated")
    private Boolean isActivated;

    @Optional
    @JsonField("serviceStatusText")
    private String serviceStatusText;

    @Optional
    @JsonField("confirmationText")
    private String confirmationText;

    /**
     * Set from JSON but also changed locally through setIsExpanded, so it reflects UI state once
     * toggled.
     */
    @Optional
    @JsonField("isExpanded")
    private Boolean isExpanded;

    @Optional
    @JsonField("isManagementAllowed")
    private Boolean isManagementAllowed;

    @Optional
    @JsonField("optionAvailabilityIcon")
    private String optionAvailabilityIcon;

    @Optional
    @JsonField("tabLabel")
    private String tabLabel;

    @Optional
    @JsonField("warningIcon")
    private String warningIcon;

    @Optional
    @JsonField("warningText")
    private String warningText;

    /**
     * The explicit null default means a missing "details" key yields null, not an empty list.
     */
    @Optional
    @JsonField("details")
    private List<ServiceDetail> details = null;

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
     * Accepts null, which later unboxing would turn into a NullPointerException.
     */
    public void setIsExpanded(Boolean isExpanded) {
        this.isExpanded = isExpanded;
    }
}
