/*
 * Configures the detail screen: its name, the input form described by InputFormConfig, a links
 * list, and an InfoSection of bullet points read from the JSON key bulletsList.
 */
package app.model3;

import java.io.Serializable;
import links.LinksList;

public class DetailScreenConfig implements Serializable {

    @com.google.gson.annotations.SerializedName("inputForm")
    private InputFormConfig inputForm;
    @com.google.gson.annotations.SerializedName("linksList")
    private LinksList linksList;
    @com.google.gson.annotations.SerializedName("bulletsList")
    private InfoSection bulletsList;
    @com.google.gson.annotations.SerializedName("screenName")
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
