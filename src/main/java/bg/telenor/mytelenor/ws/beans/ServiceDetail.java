package bg.telenor.mytelenor.ws.beans;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import com.google.gson.annotations.SerializedName;

/**
 * Class that represents a service detail - returned as part of the digital service details request.
 */

public class ServiceDetail {

    /**
     * One detail row inside a DigitalServiceOption.
     */
    @SerializedName("title")
    String title;

    /**
     * Holds a DaldaVexAction rather than the NavigationAction used by the other cards.
     */
    @SerializedName("actionItem")
    private DaldaVexAction actionItem;

    @SerializedName("text")
    String text;

    @SerializedName("visualType")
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
