package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import menumodel.MenuContent;

/**
 * Action item that holds inline content.
 */

public class ContentActionItem extends ActionItem {

    /**
     * Inline MenuContent carried alongside the base action; it may be null when absent.
     */
    @SerializedName("content")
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
