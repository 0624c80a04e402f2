/*
 * Base scan configuration holding an optional custom database as bytes or a path, plus a
 * blacklist, a license-update flag and a delayed-load flag, all read through getters.
 */
package app.docreader.settings;

import org.json.JSONObject;

public abstract class BaseScanConfig {
    private boolean delayedNNLoad;
    private final String customDbPath;
    private final byte[] customDb;
    private JSONObject blackList;
    private Boolean licenseUpdate;
    private NetworkSettings backendProcessingConfig;

    /**
     * Package-private, so only classes in this package build on it; the path is always null here,
     * so the database arrives only as bytes.
     */
    BaseScanConfig(byte[] customDb) {
        this.customDb = customDb;
        customDbPath = null;
    }

    public JSONObject getBlackList() {
        return blackList;
    }

    public byte[] getCustomDb() {
        return customDb;
    }

    public String getCustomDbPath() {
        return customDbPath;
    }

    public boolean isDelayedNNLoad() {
        return delayedNNLoad;
    }

    public Boolean getLicenseUpdate() {
        return licenseUpdate;
    }
}
