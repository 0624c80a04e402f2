/*
 * Holds one pop-up button as Gson reads it from the JSON keys label, color, type and actionItem,
 * and exposes its label, color and action to whoever draws the pop-up.
 */
package app.popup;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import java.io.Serializable;

/**
 * Implements Serializable, so DaldaVexAction must also be serializable or writing a button
 * fails at runtime.
 */
public class PopUpButton implements Serializable {

    /**
     * The JSON key is label, while the field and its getter use the name btnLabel.
     */
    @com.google.gson.annotations.SerializedName("label")        private String btnLabel;
    @com.google.gson.annotations.SerializedName("color")        private String color;
    @com.google.gson.annotations.SerializedName("type")         private String type;
    @com.google.gson.annotations.SerializedName("actionItem")   private DaldaVexAction actionItem;

    public DaldaVexAction getActionItem() { return actionItem; }

    public String getBtnLabel() {
        return btnLabel;
    }

    public String getColor() {
        return color;
    }

}
