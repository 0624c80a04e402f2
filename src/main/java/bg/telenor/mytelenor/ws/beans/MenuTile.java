/*
 * A Gson-bound menu tile with an action, an image string, a title and a badge flag, exposed
 * through getters only.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

public class MenuTile {

    @SerializedName("actionItem")
    private DaldaVexAction actionItem;

    /**
     * The id is deserialized but has no getter, so other code cannot read it through this class.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("img")
    private String img;

    /**
     * A primitive boolean, so the badge flag reads as false when "showBadge" is missing.
     */
    @SerializedName("showBadge")
    private boolean showBadge;

    @SerializedName("title")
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
