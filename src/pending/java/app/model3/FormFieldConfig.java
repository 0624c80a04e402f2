package app.model3;

import java.io.Serializable;

public class FormFieldConfig implements Serializable {

    /**
     * Date limits and their messages stay raw strings. This class does no parsing or format check
     * on them.
     */
    @Ah.c_2("maxDate")
    private String maxDate;
    @Ah.c_2("minDate")
    private String minDate;
    @Ah.c_2("placeholder")
    private String placeholder;
    @Ah.c_2("fieldType")
    private String fieldType;
    @Ah.c_2("editable")
    private boolean editable;
    @Ah.c_2("required")
    private boolean required;
    @Ah.c_2("name")
    private String name;
    @Ah.c_2("type")
    private String type;
    @Ah.c_2("value")
    private String value;
    @Ah.c_2("beforeMinDateText")
    private String beforeMinDateText;
    @Ah.c_2("afterMaxDateText")
    private String afterMaxDateText;
    @Ah.c_2("invalidFormatText")
    private String invalidFormatText;

    public String getAfterMaxDateText() {
        return afterMaxDateText;
    }


    public String getBeforeMinDateText() {
        return beforeMinDateText;
    }


    /**
     * Returns a boxed Boolean, but it is never null because the field is primitive.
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

    /**
     * The only setter. Traveler.applyFormAttributes later copies type and value from these
     * configs.
     */
    public void setValue(String value) {
        this.value = value;
    }

}
