package app.model3;

import java.io.Serializable;

public class DividerConfig implements Serializable {

    @Ah.c_2("text")
    private String text;

    @Ah.c_2("backgroundColor")
    private String backgroundColor;

    @Ah.c_2("icon")
    private String icon;


    /**
     * The colour stays an unparsed string and may be null.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }


    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

}
