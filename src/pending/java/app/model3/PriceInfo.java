package app.model3;

import java.io.Serializable;

/**
 * Holds only label and currency text. No amount is stored here.
 */
public class PriceInfo implements Serializable {

    @Ah.c_2("label")
    private String label;
    @Ah.c_2("currency")
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public String getLabel() {
        return label;
    }

}
