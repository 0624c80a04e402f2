package com.ralnevio.documentreader.api;

import org.json.JSONObject;

/**
 *  Information about license.
 */
@SuppressWarnings("unused")
class LicenseInfo {

    private boolean mRfidAvaliable;
    /**
     * The values -1 and "Not checked" stay in place when the response has no "license" object.
     */
    private int mResponseCode = -1;
    private boolean mShowLogo = false;
    private boolean mStatus = false;
    private String mMessage = "Not checked";

    protected LicenseInfo() {
    }

    /**
     * Parse license object.
     * @param jsonObject object for parsing.
     */
    void parse(JSONObject jsonObject) {
        // A null object leaves every field at its default.
        if (jsonObject == null) {
            return;
        }

        JSONObject initialized = jsonObject.optJSONObject("initialized");
        if (initialized != null) {
            // The RFID flag is read from "initialized", independently of "license", so it is set
            // even when "license" is absent.
            mRfidAvaliable = initialized.optBoolean("rfid", false);
        }

        JSONObject license = jsonObject.optJSONObject("license");
        if (license == null) {
            return;
        }

        mMessage = license.optString("message", "Not checked");
        mShowLogo = license.optBoolean("showLogo", false);
        mStatus = license.optBoolean("status", false);
        // The "errorCode" key is stored as the response code, or -1 when the key is absent.
        mResponseCode = license.optInt("errorCode",  -1);

    }

    /**
     * Method for getting message
     * @return message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * Method for getting error code
     * @return error code
     */
    int getResponseCode() {
        return mResponseCode;
    }

    /**
     * Method for getting information about RFID module availability
     * @return boolean which describes RFID availability
     */
    public boolean isRfidAvailable() {
        return mRfidAvaliable;
    }

    /**
     * Method for getting information whether the logo should be shown
     * @return boolean which points on that is the logo should be shown
     */
    public boolean isShowLogo() {
        return mShowLogo;
    }

    /**
     * Method for getting information about license validation. If valid then return true.
     * @return boolean which points on that is license was successfully checked.
     */
    public boolean isStatus() {
        return mStatus;
    }
}
