package app.digital;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A digital service as the digital services screen lists it (and as a slot's dialog offers it):
 * its id and type, which open its details, its status with the status's colour, and its icons.
 * A service rebuilt from a confirmed slot is marked activatable, so its details open with its id.
 */
public class DigitalService implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("status")
    private String status;

    @SerializedName("statusColor")
    private String statusColor;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("slotsIconUrl")
    private String slotsIconUrl;

    @SerializedName("badgeColor")
    private String badgeColor;

    @SerializedName("activatable")
    private boolean activatable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSlotsIconUrl() {
        return slotsIconUrl;
    }

    public String getBadgeColor() {
        return badgeColor;
    }

    public boolean isActivatable() {
        return activatable;
    }

    public void setActivatable(boolean activatable) {
        this.activatable = activatable;
    }
}
