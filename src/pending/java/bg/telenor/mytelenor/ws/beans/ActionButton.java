package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import java.io.Serializable;

/**
 * Java serialization of a button succeeds only if its DaldaVexAction is serializable as
 * well.
 */
public class ActionButton implements Serializable {

    @c_2("actionItem")
    private DaldaVexAction actionItem;

    @c_2("btnLabel")
    private String btnLabel;

    public DaldaVexAction getActionItem() {
        return actionItem;
    }

    public String getBtnLabel() {
        return btnLabel;
    }
}
