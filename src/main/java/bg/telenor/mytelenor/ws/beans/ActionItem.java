/*
 * Abstract base for server-driven items that pair an id and a type string with a navigation
 * action; subclasses add their own fields, and Gson fills the protected fields by their JSON
 * names.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Action item model.
 */

public abstract class ActionItem {
    @SerializedName("id")
    protected String id;

    @SerializedName("type")
    protected String type;

    @SerializedName("action")
    protected NavigationAction action;

    /**
     * Leaves every field null, to be filled later by deserialization or by the setters.
     */
    public ActionItem() {
    }

    //region GETTERS

    public NavigationAction getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    //endregion

    //region SETTERS

    public void setAction(NavigationAction action) {
        this.action = action;
    }

    public void setType(String type) {
        this.type = type;
    }

    //endregion

    public ActionItem(String type, NavigationAction action) {
        // The id is left null here; only the type and the action are set.
        this.type = type;
        this.action = action;
    }
}
