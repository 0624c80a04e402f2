/*
 * Holds one resource card that Gson fills from the JSON keys actionItem, icon and title. It has
 * only getters, so its values come solely from deserialization.
 */
package sales.legal;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import com.google.gson.annotations.SerializedName;

public class ActionCard {

    @SerializedName("actionItem")
    private DaldaVexAction actionItem;
    @SerializedName("icon")
    private String icon;
    @SerializedName("title")
    private String title;

    public DaldaVexAction getActionItem() {
        return actionItem;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
