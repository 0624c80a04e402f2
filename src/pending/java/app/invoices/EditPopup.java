package app.invoices;

import java.io.Serializable;

import Ah.c_2;

/**
 * Serializable because AccountInfo, which holds it, is Serializable.
 */
public class EditPopup implements Serializable {

    @c_2("btnLabel")
    private String btnLabel;
    @c_2("title")
    private String title;

    public String getBtnLabel() {
        return btnLabel;
    }

    public String getTitle() {
        return title;
    }
}
