/*
 * Gson model of a card with a title, text and navigation action, all read-only after parsing; the
 * expanded flag is transient, so Gson neither reads nor writes it.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;

/**
 * ActionCard model.
 */

public class ActionCard {
    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("action")
    private NavigationAction action;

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
