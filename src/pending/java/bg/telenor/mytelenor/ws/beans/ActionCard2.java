package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

public class ActionCard2 {

    @c_2("actionItem")
    private DaldaVexAction actionItem;

    /**
     * Read through isActive(). Primitive boolean, so an absent value reads as false.
     */
    @c_2("isActive")
    private boolean isActive;

    @c_2("label")
    private String label;

    @c_2("style")
    private String style;

    public DaldaVexAction getActionItem() {
        return actionItem;
    }

    public String getLabel() {
        return label;
    }

    public String getStyle() {
        return style;
    }

    public boolean isActive() {
        return isActive;
    }
}
