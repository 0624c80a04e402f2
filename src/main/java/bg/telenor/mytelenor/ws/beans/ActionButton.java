package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import java.io.Serializable;

/**
 * Java serialization of a button succeeds only if its DaldaVexAction is serializable as
 * well.
 */
public class ActionButton implements Serializable {

    @SerializedName("actionItem")
    private DaldaVexAction actionItem;

    @SerializedName("btnLabel")
    private String btnLabel;

    public DaldaVexAction getActionItem() {
        return actionItem;
    }

    public String getBtnLabel() {
        return btnLabel;
    }
}
