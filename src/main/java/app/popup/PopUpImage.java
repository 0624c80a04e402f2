package app.popup;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import java.io.Serializable;

/**
 * Serializing an image also serializes its action, so DaldaVexAction must stay
 * Serializable.
 */
public class PopUpImage implements Serializable {

    @com.google.gson.annotations.SerializedName("image")         private String image;
    @com.google.gson.annotations.SerializedName("actionItem")   private DaldaVexAction actionItem;

    public DaldaVexAction getActionItem() { return actionItem; }

    public String getImage() {
        return image;
    }

}
