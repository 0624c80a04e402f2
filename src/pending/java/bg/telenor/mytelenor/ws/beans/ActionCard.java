package bg.telenor.mytelenor.ws.beans;

import json.JsonField;

/**
 * ActionCard model.
 */

public class ActionCard {
    @JsonField("title")
    private String title;

    @JsonField("text")
    private String text;

    @JsonField("action")
    private NavigationAction action;

    /**
     * Not annotated for JSON: local state only, always starting collapsed, with no accessor in
     * this class.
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
}
