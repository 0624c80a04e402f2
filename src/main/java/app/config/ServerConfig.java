package app.config;

public class ServerConfig {

    /**
     * The API's base URL: the fixed HTTPS address with its explicit non-default port, unless the
     * "mytelenor.baseUrl" system property points the app at another server (the backend stand-in).
     */
    public static String getBaseUrl() {
        return System.getProperty("mytelenor.baseUrl", "https://api.operator.example:27749");
    }
}
