/*
 * Configures the traveler input form: its title, the add and update buttons, the field
 * descriptions and the checkbox descriptions. The two lists have the element types that
 * Traveler.applyFormAttributes and Traveler.initCheckboxes accept.
 */
package app.model3;

import java.io.Serializable;
import java.util.List;

public class InputFormConfig implements Serializable {

    @com.google.gson.annotations.SerializedName("formUpdateBtn")
    private ButtonConfig formUpdateBtn;
    /**
     * Both lists start null and stay null when their JSON key is missing.
     */
    @com.google.gson.annotations.SerializedName("checkboxesConfig")
    private List<CheckboxConfig> checkboxesConfig = null;
    @com.google.gson.annotations.SerializedName("formAddBtn")
    private ButtonConfig formAddBtn;
    @com.google.gson.annotations.SerializedName("title")
    private String title;
    @com.google.gson.annotations.SerializedName("attributesConfig")
    private List<FormFieldConfig> attributesConfig = null;

    public List<FormFieldConfig> getAttributesConfig() {
        return attributesConfig;
    }

    public List<CheckboxConfig> getCheckboxesConfig() {
        return checkboxesConfig;
    }

    public ButtonConfig getFormAddBtn() {
        return formAddBtn;
    }

    public ButtonConfig getFormUpdateBtn() {
        return formUpdateBtn;
    }

    public String getTitle() {
        return title;
    }

}
