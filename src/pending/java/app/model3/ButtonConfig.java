package app.model3;

import java.io.Serializable;

public class ButtonConfig implements Serializable {

    /**
     * Boxed Boolean, so active may be null, unlike the primitive flags in other classes.
     */
    @Ah.c_2("active")
    private Boolean active;
    @Ah.c_2("btnLabel")
    private String btnLabel;

    public Boolean getActive() {
        return active;
    }

    public String getBtnLabel() {
        return btnLabel;
    }

}
