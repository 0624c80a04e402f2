package app.popup;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import java.io.Serializable;

/**
 * Serializing an image also serializes its action, so DaldaVexAction must stay
 * Serializable.
 */
public class PopUpImage implements Serializable {

    @Ah.c_2("image")         private String image;
    @Ah.c_2("actionItem")   private DaldaVexAction actionItem;

    public DaldaVexAction getActionItem() { return actionItem; }

    public String getImage() {
        return image;
    }

}
