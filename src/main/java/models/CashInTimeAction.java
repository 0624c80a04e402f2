package models;

import com.google.gson.annotations.SerializedName;

import bg.telenor.mytelenor.ws.beans.NavigationAction;

/**
 * The button of a cash-in-time option: its title and where it leads (a navigation target type and
 * that target's action data).
 */
public class CashInTimeAction {

    @SerializedName("title")
    private String title;

    @SerializedName("target")
    private String target;

    @SerializedName("actionData")
    private NavigationAction actionData;

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }

    public NavigationAction getActionData() {
        return actionData;
    }
}
