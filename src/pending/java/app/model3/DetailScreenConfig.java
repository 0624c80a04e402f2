package app.model3;

import java.io.Serializable;
import links.LinksList;

/**
 * Configuration for the detail screen. No defaults are assigned, so any part may be null.
 */
public class DetailScreenConfig implements Serializable {

    @Ah.c_2("inputForm")
    private InputFormConfig inputForm;
    @Ah.c_2("linksList")
    private LinksList linksList;
    @Ah.c_2("bulletsList")
    private InfoSection bulletsList;
    @Ah.c_2("screenName")
    private String screenName;

    public InfoSection getBulletsList() {
        return bulletsList;
    }

    public InputFormConfig getInputForm() {
        return inputForm;
    }

    public LinksList getLinksList() {
        return linksList;
    }

    public String getScreenName() {
        return screenName;
    }

}
