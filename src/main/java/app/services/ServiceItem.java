package app.services;

import com.google.gson.annotations.SerializedName;

import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

/**
 * One row of the services screen: the service's title, its status text (coloured when the service
 * is active), an optional icon, and the action that opens the service.
 */
public class ServiceItem {

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private String status;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("actionItem")
    private SimpleActionItem action;

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isActive() {
        return isActive;
    }

    public SimpleActionItem getAction() {
        return action;
    }
}
