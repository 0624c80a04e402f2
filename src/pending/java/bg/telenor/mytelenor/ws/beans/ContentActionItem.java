package bg.telenor.mytelenor.ws.beans;

import json.JsonField;
import menumodel.MenuContent;

/**
 * Action item that holds inline content.
 */

public class ContentActionItem extends ActionItem {

    /**
     * Inline MenuContent carried alongside the base action; it may be null when absent.
     */
    @JsonField("content")
    private MenuContent content;

    //region GETTERS

    public MenuContent getContent() {
        return content;
    }

    //endregion

    //region SETTERS

    public void setContent(MenuContent content) {
        this.content = content;
    }

    //endregion

}
