/*
 * Holds one consent entry decoded from JSON: its id, titles, texts, icon, external link, button
 * labels and the user's current status, plus a local flag isTypeConsent. Getters expose the
 * decoded values, and setType and setTypeConsent are the only ways to change an instance after
 * decoding. It implements Serializable so whole instances can go through Java serialization.
 */
package bg.telenor.mytelenor.ws.beans;

import java.io.Serializable;

public class ConsentItem implements Serializable {
    @com.google.gson.annotations.SerializedName("buttonAgreeLabel")
    private String buttonAgreeLabel;
    @com.google.gson.annotations.SerializedName("buttonDisagreeLabel")
    private String buttonDisagreeLabel;
    @com.google.gson.annotations.SerializedName("buttonSkipLabel")
    private String buttonSkipLabel;
    @com.google.gson.annotations.SerializedName("consentDetailText")
    private String consentDetailText;
    @com.google.gson.annotations.SerializedName("consentDetailTitle")
    private String consentDetailTitle;
    @com.google.gson.annotations.SerializedName("consentIcon")
    private String consentIcon;
    /**
     * Primitive int, so a missing consentId key leaves it at 0.
     */
    @com.google.gson.annotations.SerializedName("consentId")
    private int consentId;
    @com.google.gson.annotations.SerializedName("consentText")
    private String consentText;
    @com.google.gson.annotations.SerializedName("consentTitle")
    private String consentTitle;
    @com.google.gson.annotations.SerializedName("consentWarningNotice")
    private String consentWarningNotice;
    @com.google.gson.annotations.SerializedName("externalLink")
    private String externalLink;
    @com.google.gson.annotations.SerializedName("externalLinkTitle")
    private String externalLinkTitle;
    @com.google.gson.annotations.SerializedName("type")
    private String type;
    /**
     * userStatus and userStatusLabel come from separate keys, and nothing here keeps them
     * consistent with each other.
     */
    @com.google.gson.annotations.SerializedName("userStatus")
    private String userStatus;
    @com.google.gson.annotations.SerializedName("userStatusLabel")
    private String userStatusLabel;
    /**
     * Marked transient, so both Gson and Java serialization skip it: it is never read from the
     * reply, and it comes back false after an instance is serialized and restored, until
     * setTypeConsent sets it again.
     */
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
     * Overwrites the value decoded from the "type" key, so a later getType returns the new string.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setTypeConsent(boolean typeConsent) {
        isTypeConsent = typeConsent;
    }
}
