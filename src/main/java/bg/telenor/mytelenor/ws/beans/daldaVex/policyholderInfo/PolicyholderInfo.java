/*
 * The policyholder info result that PolicyholderInfoResponse reads from its "result" key:
 * attribute rows, an email field, a button, and title and info texts. It extends CacheableResponse
 * for the validity times the response forwards.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolicyholderInfo extends CacheableResponse {
    /**
     * Any of these fields is null when its key is absent. Callers must check before iterating or
     * dereferencing.
     */
    @SerializedName("attributes")
    private List<PolicyholderAttribute> attributes;
    @SerializedName("btn")
    private PolicyholderButton btn;
    @SerializedName("email")
    private PolicyholderEmailField email;
    @SerializedName("emailInfoText")
    private String emailInfoText;
    @SerializedName("infoIcon")
    private String infoIcon;
    @SerializedName("infoText")
    private String infoText;
    @SerializedName("screenName")
    private String screenName;
    @SerializedName("title")
    private String title;

    /**
     * Returns the held list itself, so changes made by a caller alter this object.
     */
    public List<PolicyholderAttribute> getAttributes() {
        return attributes;
    }

    public PolicyholderButton getBtn() {
        return btn;
    }

    public PolicyholderEmailField getEmail() {
        return email;
    }

    public String getEmailInfoText() {
        return emailInfoText;
    }

    public String getInfoIcon() {
        return infoIcon;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getTitle() {
        return title;
    }
}
