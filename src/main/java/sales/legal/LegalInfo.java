/*
 * Gson model of the legal information screen. It holds a button label, a titled list of bullet
 * strings, titled lists of CheckBoxItem and ActionCard entries, and a screen name. It extends
 * CacheableResponse, whose validity times LegalInfoResponse reads through its result.
 */
package sales.legal;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegalInfo extends CacheableResponse {

    @SerializedName("btnLabel")
    private String btnLabel;
    @SerializedName("bullets")
    private List<String> bullets;
    @SerializedName("bulletsTitle")
    private String bulletsTitle;
    /**
     * The JSON key is checkboxes, all lower case, while the field and getter use checkBoxes.
     */
    @SerializedName("checkboxes")
    private List<CheckBoxItem> checkBoxes;
    @SerializedName("checkboxesTitle")
    private String checkboxesTitle;
    @SerializedName("resources")
    private List<ActionCard> resources;
    @SerializedName("resourcesTitle")
    private String resourcesTitle;
    @SerializedName("screenName")
    private String screenName;

    public String getBtnLabel() {
        return btnLabel;
    }

    public List<String> getBullets() {
        return bullets;
    }

    public String getBulletsTitle() {
        return bulletsTitle;
    }

    /**
     * Getters return the stored lists as they are, so a list is null when the JSON omits its key.
     */
    public List<CheckBoxItem> getCheckBoxes() {
        return checkBoxes;
    }

    public List<ActionCard> getResources() {
        return resources;
    }

    public String getResourcesTitle() {
        return resourcesTitle;
    }

    public String getScreenName() {
        return screenName;
    }
}
