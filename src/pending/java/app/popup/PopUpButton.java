package app.popup;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import java.io.Serializable;

/**
 * Implements Serializable, so DaldaVexAction must also be serializable or writing a button
 * fails at runtime.
 */
public class PopUpButton implements Serializable {

    @Ah.c_2("label")        private String btnLabel;
    @Ah.c_2("color")        private String color;
    @Ah.c_2("type")         private String type;
    @Ah.c_2("actionItem")   private DaldaVexAction actionItem;

    public DaldaVexAction getActionItem() { return actionItem; }

    public String getBtnLabel() {
        return btnLabel;
    }

    public String getColor() {
        return color;
    }

}
