/*
 * A Gson-bound card that pairs a DaldaVexAction with a label, a style string and an active flag.
 * It has only getters, so its values come from deserialized JSON.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

public class ActionCard2 {

    @SerializedName("actionItem")
    private DaldaVexAction actionItem;

    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("label")
    private String label;

    @SerializedName("style")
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

    /**
     * Reads the JSON key "isActive" and returns false when that key is absent.
     */
    public boolean isActive() {
        return isActive;
    }
}
