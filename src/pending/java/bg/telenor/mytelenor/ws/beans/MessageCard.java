package bg.telenor.mytelenor.ws.beans;

import json.JsonField;

/**
 * Class that represents a message card.
 * Can be expandable.
 */

public class MessageCard {

    /**
     * These package-private fields are readable from other beans in this package without the
     * getters.
     */
    @JsonField("title")
    String title;

    @JsonField("action")
    private NavigationAction action;

    @JsonField("text")
    String text;

    @JsonField("type")
    String type;

    /**
     * Local expand state, not mapped from JSON; it starts false and changes only through
     * setExpanded.
     */
    private transient boolean isExpanded = false;

    public NavigationAction getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean getExpanded(){
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
