package app.invoices;

import Ah.c_2;

/**
 * Getters return fields as stored, so each one may be null.
 */
public class InvoiceLink {
    @c_2("actionItem")
    private bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction actionItem;
    @c_2("icon")
    private String icon;
    @c_2("label")
    private String label;

    public bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction getActionItem() {
        return actionItem;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
