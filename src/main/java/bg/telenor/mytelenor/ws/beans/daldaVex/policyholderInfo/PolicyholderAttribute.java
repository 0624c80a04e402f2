/*
 * One attribute row of the policyholder data: an editable flag, a title, a type code and a value.
 * It is Serializable, so it can be passed whole between components.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PolicyholderAttribute implements Serializable {
    /**
     * This is a boxed Boolean, so a missing JSON key leaves it null. Unboxing it directly would
     * then throw NullPointerException.
     */
    @SerializedName("editable")
    private Boolean editable;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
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
