package home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

/**
 * A shortcut of the home page or the services tab: what it shows (its content) and the action a
 * tap starts, with the name the tap is tracked under.
 */
public class ShortcutItem implements Serializable {

    @SerializedName("data")
    private ShortcutContent data;

    @SerializedName("actionItem")
    private DaldaVexAction actionItem;

    @SerializedName("eventName")
    private String eventName;

    public ShortcutContent getData() {
        return data;
    }

    public DaldaVexAction getActionItem() {
        return actionItem;
    }

    /**
     * The action a tap starts; the same as {@link #getActionItem()}.
     */
    public DaldaVexAction getAction() {
        return actionItem;
    }

    public String getEventName() {
        return eventName;
    }
}
