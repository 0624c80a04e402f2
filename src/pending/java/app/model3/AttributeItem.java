package app.model3;

import java.io.Serializable;

public class AttributeItem implements Serializable {

    @Ah.c_2("editable")
    private boolean editable;
    @Ah.c_2("value")
    private String value;
    @Ah.c_2("type")
    private String type;
    @Ah.c_2("required")
    private boolean required;

    /**
     * Only type and value are copied in here, so editable and required stay false.
     */
    public AttributeItem(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isEditable() {
        return editable;
    }

}
