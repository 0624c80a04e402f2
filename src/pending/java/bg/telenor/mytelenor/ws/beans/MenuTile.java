package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

public class MenuTile {

    @c_2("actionItem")
    private DaldaVexAction actionItem;

    @c_2("id")
    private String id;

    @c_2("img")
    private String img;

    /**
     * Primitive boolean, so a missing showBadge reads as false.
     */
    @c_2("showBadge")
    private boolean showBadge;

    @c_2("title")
    private String title;

    public DaldaVexAction getActionItem() {
        return actionItem;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowBadge() {
        return showBadge;
    }
}
