package scan;

import android.graphics.Bitmap;

import app.docreader.settings.OnlineProcessingConfig;

/**
 * What a document scan is asked to do: the recognition scenario, and optionally the camera and the
 * backend session it belongs to. Built with {@link Builder}.
 */
public class ScanRequest {
    private final String scenario;
    private final int cameraId;
    private final String sessionId;
    private final OnlineProcessingConfig onlineConfig;
    private final Bitmap livePortrait;
    private final Bitmap extPortrait;

    private ScanRequest(Builder builder) {
        this.scenario = builder.scenario;
        this.cameraId = builder.cameraId;
        this.sessionId = builder.sessionId;
        this.onlineConfig = builder.onlineConfig;
        this.livePortrait = builder.livePortrait;
        this.extPortrait = builder.extPortrait;
    }

    public String getScenario() {
        return scenario;
    }

    public int getCameraId() {
        return cameraId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Null when the scan runs on the device. */
    public OnlineProcessingConfig getOnlineConfig() {
        return onlineConfig;
    }

    /** A portrait taken live, to compare the document's portrait with; may be null. */
    public Bitmap getLivePortrait() {
        return livePortrait;
    }

    /** A portrait from elsewhere, to compare the document's portrait with; may be null. */
    public Bitmap getExtPortrait() {
        return extPortrait;
    }

    public static class Builder {
        private final String scenario;
        private int cameraId = -1;
        private String sessionId;
        private OnlineProcessingConfig onlineConfig;
        private Bitmap livePortrait;
        private Bitmap extPortrait;

        public Builder(String scenario) {
            this.scenario = scenario;
        }

        public Builder setCameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setOnlineConfig(OnlineProcessingConfig onlineConfig) {
            this.onlineConfig = onlineConfig;
            return this;
        }

        public Builder setPortraits(Bitmap livePortrait, Bitmap extPortrait) {
            this.livePortrait = livePortrait;
            this.extPortrait = extPortrait;
            return this;
        }

        public ScanRequest build() {
            return new ScanRequest(this);
        }
    }
}
