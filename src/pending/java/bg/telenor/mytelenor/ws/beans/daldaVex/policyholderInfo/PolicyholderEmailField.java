package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import Ah.c_2;

import java.io.Serializable;

/**
 * Describes the email input. allowEmpty and editable are primitives, so they default to false
 * rather than null. setValue changes this instance in place.
 */
public class PolicyholderEmailField implements Serializable {
    @c_2("allowEmpty")
    private boolean allowEmpty;
    @c_2("editable")
    private boolean editable;
    @c_2("invalidFormatText")
    private String invalidFormatText;
    @c_2("title")
    private String title;
    @c_2("type")
    private String type;
    @c_2("value")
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
