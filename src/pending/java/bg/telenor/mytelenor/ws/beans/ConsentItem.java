package bg.telenor.mytelenor.ws.beans;

import java.io.Serializable;

/**
 * Serializable, so instances can be written with Java serialization. The transient flag below is
 * not part of that form.
 */
public class ConsentItem implements Serializable {
    @Ah.c_2("buttonAgreeLabel")
    private String buttonAgreeLabel;
    @Ah.c_2("buttonDisagreeLabel")
    private String buttonDisagreeLabel;
    @Ah.c_2("buttonSkipLabel")
    private String buttonSkipLabel;
    @Ah.c_2("consentDetailText")
    private String consentDetailText;
    @Ah.c_2("consentDetailTitle")
    private String consentDetailTitle;
    @Ah.c_2("consentIcon")
    private String consentIcon;
    /**
     * A primitive int, so it holds 0 until another value is assigned.
     */
    @Ah.c_2("consentId")
    private int consentId;
    @Ah.c_2("consentText")
    private String consentText;
    @Ah.c_2("consentTitle")
    private String consentTitle;
    @Ah.c_2("consentWarningNotice")
    private String consentWarningNotice;
    @Ah.c_2("externalLink")
    private String externalLink;
    @Ah.c_2("externalLinkTitle")
    private String externalLinkTitle;
    @Ah.c_2("type")
    private String type;
    @Ah.c_2("userStatus")
    private String userStatus;
    @Ah.c_2("userStatusLabel")
    private String userStatusLabel;
    private transient boolean isTypeConsent;

    public String getButtonAgreeLabel() {
        return buttonAgreeLabel;
    }

    public String getButtonDisagreeLabel() {
        return buttonDisagreeLabel;
    }

    public String getButtonSkipLabel() {
        return buttonSkipLabel;
    }

    public String getConsentDetailText() {
        return consentDetailText;
    }

    public String getConsentDetailTitle() {
        return consentDetailTitle;
    }

    public String getConsentIcon() {
        return consentIcon;
    }

    public int getConsentId() {
        return consentId;
    }

    public String getConsentText() {
        return consentText;
    }

    public String getConsentTitle() {
        return consentTitle;
    }

    public String getConsentWarningNotice() {
        return consentWarningNotice;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getExternalLinkTitle() {
        return externalLinkTitle;
    }

    public String getType() {
        return type;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserStatusLabel() {
        return userStatusLabel;
    }

    public boolean isTypeConsent() {
        return isTypeConsent;
    }

    /**
     * type can be overwritten after loading, and getType then returns the new value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setTypeConsent(boolean typeConsent) {
        isTypeConsent = typeConsent;
    }
}
