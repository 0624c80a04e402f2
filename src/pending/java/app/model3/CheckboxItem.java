package app.model3;

import java.io.Serializable;

public class CheckboxItem implements Serializable {

    @Ah.c_2("type")
    private String type;
    @Ah.c_2("required")
    private boolean required;
    @Ah.c_2("checked")
    private boolean checked;

    /**
     * Copies type, checked and required, dropping the config's text. A null config throws
     * NullPointerException.
     */
    public CheckboxItem(CheckboxConfig checkboxConfig) {
        this.type = checkboxConfig.getType();
        this.checked = checkboxConfig.isChecked();
        this.required = checkboxConfig.isRequired();
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getType() {
        return type;
    }
}
