/*
 * Holds three consent flags that Gson reads and writes under keys that differ from the field
 * names; the setters let code change each flag locally.
 */
package bg.telenor.mytelenor.ws.beans;

public class ConsentSettings {
    /**
     * Each flag is false when its key is absent; changing the key string, not the field name, is
     * what alters the JSON mapping.
     */
    @com.google.gson.annotations.SerializedName("fbCrashlytics")
    private boolean allowCrashes;
    @com.google.gson.annotations.SerializedName("gaAnalytics")
    private boolean allowAnalytics;
    @com.google.gson.annotations.SerializedName("gaMarketing")
    private boolean allowMarketing;

    public boolean isAllowAnalytics() {
        return allowAnalytics;
    }

    public boolean isAllowCrashes() {
        return allowCrashes;
    }

    public boolean isAllowMarketing() {
        return allowMarketing;
    }

    public void setAllowAnalytics(boolean allowAnalytics) {
        this.allowAnalytics = allowAnalytics;
    }

    public void setAllowCrashes(boolean allowCrashes) {
        this.allowCrashes = allowCrashes;
    }

    public void setAllowMarketing(boolean allowMarketing) {
        this.allowMarketing = allowMarketing;
    }

}
