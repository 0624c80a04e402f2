/*
 * Holds the text, background color and icon of the divider used by MasterScreenConfig, all as the
 * raw strings from JSON.
 */
package app.model3;

import java.io.Serializable;

public class DividerConfig implements Serializable {

    @com.google.gson.annotations.SerializedName("text")
    private String text;

    @com.google.gson.annotations.SerializedName("backgroundColor")
    private String backgroundColor;

    @com.google.gson.annotations.SerializedName("icon")
    private String icon;


    public String getBackgroundColor() {
        return backgroundColor;
    }


    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

}
