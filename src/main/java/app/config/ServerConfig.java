package app.config;

public class ServerConfig {

    /**
     * Returns a fixed HTTPS base URL that uses an explicit non-default port.
     */
    public static String getBaseUrl() {
        return "https://api.operator.example:27749";
    }
}
