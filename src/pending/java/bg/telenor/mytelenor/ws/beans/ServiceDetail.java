package bg.telenor.mytelenor.ws.beans;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import json.JsonField;

/**
 * Class that represents a service detail - returned as part of the digital service details request.
 */

public class ServiceDetail {

    /**
     * One detail row inside a DigitalServiceOption.
     */
    @JsonField("title")
    String title;

    /**
     * Holds a DaldaVexAction rather than the NavigationAction used by the other cards.
     */
    @JsonField("actionItem")
    private DaldaVexAction actionItem;

    @JsonField("text")
    String text;

    @JsonField("visualType")
    String visualType;

    /**
     * Local expand state, not read from JSON; it defaults to collapsed and is toggled through
     * setExpanded.
     */
    private transient boolean isExpanded = false;

    public DaldaVexAction getActionItem() {
        return actionItem;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getVisualType() {
        return visualType;
    }

    public boolean getExpanded(){
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
