package com.ralnevio.documentreader.api;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 *  Contains restrictions of license
 */
@SuppressWarnings("unused")
public class LicenseRestrictions {

    private Date expiryDate;
    private ArrayList<String> countryFilter;
    private boolean isRfidAvailable;

    protected LicenseRestrictions() {
    }

    /**
     *  Parses the license data and fills the fields of the class
     * @param json json object with license data
     */
    void parse(JSONObject json) {
        try {
            // expiryDate is given in seconds, and Date expects milliseconds. For example,
            // 1700000000 becomes 1700000000000.
            expiryDate = json.has("expiryDate") ? new Date(json.getLong("expiryDate") * 1000L) : null;
            // optString returns an empty string when the key is absent, so countryFilter stays
            // null rather than becoming an empty list. The value "de, fr" gives the entries de and
            // fr.
            String countries = json.optString("countryFilter");
            if (countries != null && !countries.isEmpty()) {
                countryFilter = new ArrayList<>();
                String[] countriesArray = countries.split(",");

                for (String country : countriesArray) {
                    countryFilter.add(country.trim());
                }
            }
            // If "info" is present but not an object, this throws. The exception is caught below,
            // and the fields assigned before it keep their values.
            isRfidAvailable = json.has("info") && (json.optJSONObject("info").optBoolean("rfid"));
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
    }

    /**
     * Method for getting information about RFID module availability
     * @return boolean which points on that is RFID module available
     */
    public boolean isRfidAvailable() {
        return isRfidAvailable;
    }
}
