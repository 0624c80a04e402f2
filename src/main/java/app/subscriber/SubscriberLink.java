/*
 * One clickable text cell in a table row, pairing display text and a visual type with a navigation
 * action and its action type, all filled by Gson.
 */
package app.subscriber;

import bg.telenor.mytelenor.ws.beans.NavigationAction;

import com.google.gson.annotations.SerializedName;

public class SubscriberLink {
    @SerializedName("text")
    private String text;
    @SerializedName("action")
    private NavigationAction action;
    @SerializedName("actionType")
    private String actionType;
    @SerializedName("visualType")
    private String visualType;

    public NavigationAction getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getText() {
        return text;
    }

    public String getVisualType() {
        return visualType;
    }
}
