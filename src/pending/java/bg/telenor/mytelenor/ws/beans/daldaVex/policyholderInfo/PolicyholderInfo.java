package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;

import Ah.c_2;

import java.util.List;

/**
 * Policyholder screen content read from the response's "result" key: attributes, email field,
 * button and texts.
 */
public class PolicyholderInfo extends CacheableResponse {
    @c_2("attributes")
    private List<PolicyholderAttribute> attributes;
    @c_2("btn")
    private PolicyholderButton btn;
    @c_2("email")
    private PolicyholderEmailField email;
    @c_2("emailInfoText")
    private String emailInfoText;
    @c_2("infoIcon")
    private String infoIcon;
    @c_2("infoText")
    private String infoText;
    @c_2("screenName")
    private String screenName;
    @c_2("title")
    private String title;

    /**
     * Returns the stored list itself, not a copy, so callers that edit it change this object. The
     * list may be null.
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
