package app.model3;

import java.io.Serializable;

public class CheckboxConfig implements Serializable {

    @Ah.c_2("checked")
    private boolean checked;
    @Ah.c_2("text")
    private String text;
    @Ah.c_2("type")
    private String type;
    @Ah.c_2("required")
    private boolean required;

    public boolean isChecked() {
        return checked;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Only checked is mutable. Changing it leaves CheckboxItem objects already built from this
     * config unchanged.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
