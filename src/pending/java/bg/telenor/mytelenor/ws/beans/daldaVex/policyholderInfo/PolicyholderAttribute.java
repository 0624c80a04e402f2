package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import Ah.c_2;

import java.io.Serializable;

/**
 * One titled policyholder value. Editable is a boxed Boolean and may be null, so test it against
 * Boolean.TRUE before unboxing.
 */
public class PolicyholderAttribute implements Serializable {
    @c_2("editable")
    private Boolean editable;
    @c_2("title")
    private String title;
    @c_2("type")
    private String type;
    @c_2("value")
    private String value;

    public Boolean getEditable() {
        return editable;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
