package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import Ah.c_2;

/**
 * Button text and its onClick value, both kept as plain strings.
 */
public class PolicyholderButton {
    @c_2("btnLabel")
    private String btnLabel;
    @c_2("isActive")
    private Boolean isActive;
    @c_2("onClick")
    private String onClick;

    public String getBtnLabel() {
        return btnLabel;
    }

    public String getOnClick() {
        return onClick;
    }
}
