package app.model3;

import java.io.Serializable;
import java.util.List;

public class InputFormConfig implements Serializable {

    @Ah.c_2("formUpdateBtn")
    private ButtonConfig formUpdateBtn;
    /**
     * Both lists start null, so their getters return null rather than an empty list when unset.
     */
    @Ah.c_2("checkboxesConfig")
    private List<CheckboxConfig> checkboxesConfig = null;
    @Ah.c_2("formAddBtn")
    private ButtonConfig formAddBtn;
    @Ah.c_2("title")
    private String title;
    /**
     * Traveler.applyFormAttributes and initCheckboxes iterate these lists and throw on null.
     */
    @Ah.c_2("attributesConfig")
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
