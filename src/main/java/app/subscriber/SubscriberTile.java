/*
 * Content block inside a subscriber item's body: text, an image reference, a visual type, an
 * active flag, an optional navigation action, and an optional table of link rows.
 */
package app.subscriber;

import bg.telenor.mytelenor.ws.beans.NavigationAction;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SubscriberTile {

    @SerializedName("action")
    private NavigationAction action;
    @SerializedName("actionType")
    private String actionType;
    @SerializedName("isActive")
    private Boolean isActive;
    @SerializedName("img")
    private String img;
    @SerializedName("table")
    private List<SubscriberTableRow> table;
    @SerializedName("text")
    private String text;
    @SerializedName("visualType")
    private String visualType;

    public NavigationAction getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    /**
     * Returns the boxed value as parsed, unlike SubscriberItem.isExpanded, so it is null when
     * isActive was absent and callers must check before unboxing.
     */
    public Boolean isActive() {
        return isActive;
    }

    public String getImg() {
        return img;
    }

    public List<SubscriberTableRow> getTable() {
        return table;
    }

    public String getText() {
        return text;
    }

    public String getVisualType() {
        return visualType;
    }
}
