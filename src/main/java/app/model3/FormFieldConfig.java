/*
 * Describes one input field of the detail form as read from JSON: its type, name, display hints,
 * optional date bounds with messages for values outside them or in a bad format, and the current
 * value. Traveler.applyFormAttributes reads type and value from a list of these to rebuild a
 * traveler's attributes and title. That makes setValue the place where entered input must be
 * stored before that call.
 */
package app.model3;

import java.io.Serializable;

public class FormFieldConfig implements Serializable {

    /**
     * The date bounds are plain strings, and nothing here parses or compares them.
     */
    @com.google.gson.annotations.SerializedName("maxDate")
    private String maxDate;
    @com.google.gson.annotations.SerializedName("minDate")
    private String minDate;
    @com.google.gson.annotations.SerializedName("placeholder")
    private String placeholder;
    @com.google.gson.annotations.SerializedName("fieldType")
    private String fieldType;
    @com.google.gson.annotations.SerializedName("editable")
    private boolean editable;
    @com.google.gson.annotations.SerializedName("required")
    private boolean required;
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.SerializedName("type")
    private String type;
    @com.google.gson.annotations.SerializedName("value")
    private String value;
    @com.google.gson.annotations.SerializedName("beforeMinDateText")
    private String beforeMinDateText;
    @com.google.gson.annotations.SerializedName("afterMaxDateText")
    private String afterMaxDateText;
    @com.google.gson.annotations.SerializedName("invalidFormatText")
    private String invalidFormatText;

    public String getAfterMaxDateText() {
        return afterMaxDateText;
    }


    public String getBeforeMinDateText() {
        return beforeMinDateText;
    }


    /**
     * Boxes the primitive editable, so unlike a field declared as Boolean the result is never
     * null.
     */
    public Boolean getEditable() {
        return editable;
    }


    public String getFieldType() {
        return fieldType;
    }


    public String getInvalidFormatText() {
        return invalidFormatText;
    }


    public String getMaxDate() {
        return maxDate;
    }


    public String getMinDate() {
        return minDate;
    }


    public String getName() {
        return name;
    }


    public String getPlaceholder() {
        return placeholder;
    }


    public String getType() {
        return type;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
