package app.results;

/**
 * Outcome of the e-identity SDK set-up: the status of the request and whether the app number was
 * accepted, or the service is in maintenance, or the app version is too old.
 */
public class SetupResult extends SigningState {
    private boolean success;
    private boolean maintenance;
    private boolean oldVersion;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public boolean isOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(boolean oldVersion) {
        this.oldVersion = oldVersion;
    }
}
