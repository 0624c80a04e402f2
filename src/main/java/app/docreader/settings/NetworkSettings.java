/*
 * Read-only holder for a backend URL, HTTP headers and a server-side RFID chip verification flag;
 * each stays null until assigned.
 */
package app.docreader.settings;

import java.util.Map;

public class NetworkSettings {
    private String url;
    private Map<String, String> httpHeaders;
    private Boolean rfidServerSideChipVerification;

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public Boolean getRfidServerSideChipVerification() {
        return rfidServerSideChipVerification;
    }

    public String getUrl() {
        return url;
    }
}
