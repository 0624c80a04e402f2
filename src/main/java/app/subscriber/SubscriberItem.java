/*
 * Models one collapsible section of the subscriber screen: id, title, type, a navigation action
 * with its action type, and a body of tiles. The expanded flag is the only field with a setter, so
 * display code can toggle it after parsing.
 */
package app.subscriber;

import bg.telenor.mytelenor.ws.beans.NavigationAction;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SubscriberItem {
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private ItemTitle title;
    @SerializedName("type")
    private String type;
    @SerializedName("action")
    private NavigationAction action;
    @SerializedName("actionType")
    private String actionType;
    @SerializedName("body")
    private List<SubscriberTile> body;
    @SerializedName("isExpanded")
    private Boolean isExpanded;

    public NavigationAction getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public List<SubscriberTile> getBody() {
        return body;
    }

    public Integer getId() {
        return id;
    }

    public ItemTitle getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isExpanded() {
        // A missing isExpanded in the JSON reads as collapsed; once setExpanded has run, the
        // stored value is never null.
        return isExpanded != null ? isExpanded : false;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
