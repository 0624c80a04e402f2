/*
 * Describes a button as received from the server: its label, an active flag and an onClick string.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import com.google.gson.annotations.SerializedName;

public class PolicyholderButton {
    @SerializedName("btnLabel")
    private String btnLabel;
    /**
     * This is a boxed Boolean, so it is null when the key is absent.
     */
    @SerializedName("isActive")
    private Boolean isActive;
    @SerializedName("onClick")
    private String onClick;

    public String getBtnLabel() {
        return btnLabel;
    }

    public String getOnClick() {
        return onClick;
    }
}
