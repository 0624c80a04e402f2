/*
 * Gson-mapped link with an icon, a label and a DaldaVexAction read from actionItem, and Invoice
 * holds these as its top and bottom links.
 */
package app.invoices;

import com.google.gson.annotations.SerializedName;

public class InvoiceLink {
    @SerializedName("actionItem")
    private bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction actionItem;
    @SerializedName("icon")
    private String icon;
    @SerializedName("label")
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
