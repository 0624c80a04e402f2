/*
 * The email field of the policyholder screen. setValue is its only mutator, so a caller can put
 * the user's input in it and send the same object back through EditPolicyholderInfoRequest.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PolicyholderEmailField implements Serializable {
    /**
     * This is a primitive, so if "allowEmpty" is missing from the JSON it stays false. The same
     * holds for editable.
     */
    @SerializedName("allowEmpty")
    private boolean allowEmpty;
    @SerializedName("editable")
    private boolean editable;
    /**
     * This text is meant to be shown when the entered email fails a format check. No check is made
     * in this class.
     */
    @SerializedName("invalidFormatText")
    private String invalidFormatText;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;

    public boolean isEditable() {
        return editable;
    }

    public String getInvalidFormatText() {
        return invalidFormatText;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
