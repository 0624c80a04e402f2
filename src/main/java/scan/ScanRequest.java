package scan;

/**
 * What a document scan is asked to do: the recognition scenario, and optionally the camera and the
 * backend session it belongs to. Built with {@link Builder}.
 */
public class ScanRequest {
    private final String scenario;
    private final int cameraId;
    private final String sessionId;

    private ScanRequest(Builder builder) {
        this.scenario = builder.scenario;
        this.cameraId = builder.cameraId;
        this.sessionId = builder.sessionId;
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

    public static class Builder {
        private final String scenario;
        private int cameraId = -1;
        private String sessionId;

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

        public ScanRequest build() {
            return new ScanRequest(this);
        }
    }
}
