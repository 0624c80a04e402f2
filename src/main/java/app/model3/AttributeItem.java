/*
 * Holds one traveler attribute as a type and value pair, mapped to JSON through Gson, with flags
 * for whether it is editable or required.
 */
package app.model3;

import java.io.Serializable;

public class AttributeItem implements Serializable {

    @com.google.gson.annotations.SerializedName("editable")
    private boolean editable;
    @com.google.gson.annotations.SerializedName("value")
    private String value;
    @com.google.gson.annotations.SerializedName("type")
    private String type;
    @com.google.gson.annotations.SerializedName("required")
    private boolean required;

    /**
     * Objects built here keep editable and required false.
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
