/*
 * Scan configuration that carries a BLE wrapper and passes no custom database bytes to its base.
 */
package app.docreader.settings;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

public class BleScanConfig extends BaseScanConfig {

    private BLEWrapper bleWrapper;

    protected BleScanConfig() {
        super(null);
    }

    public BLEWrapper getBleWrapper() {
        return bleWrapper;
    }
}
