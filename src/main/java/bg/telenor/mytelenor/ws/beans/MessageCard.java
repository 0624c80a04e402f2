/*
 * Parsed message card with a title, text, type and navigation action, plus a transient expanded
 * flag that callers toggle through setExpanded; Gson neither reads nor writes that flag.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Class that represents a message card.
 * Can be expandable.
 */

public class MessageCard {

    /**
     * Package-private, like text and type, so code in the same package can reach them directly.
     */
    @SerializedName("title")
    String title;

    @SerializedName("action")
    private NavigationAction action;

    @SerializedName("text")
    String text;

    @SerializedName("type")
    String type;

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
