/*
 * Scan configuration carrying raw license bytes, with no custom database passed to its base.
 */
package app.docreader.settings;

public class LicenseConfig extends BaseScanConfig {
    private final byte[] license;

    public LicenseConfig(byte[] license) {
        super(null);
        this.license = license;
    }

    public byte[] getLicense() {
        return license;
    }
}
