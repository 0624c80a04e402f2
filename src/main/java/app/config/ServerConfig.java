package app.config;

public class ServerConfig {

    /**
     * The API's base URL: the fixed HTTPS address with its explicit non-default port, unless the
     * "mytelenor.baseUrl" system property points the app at another server (the backend stand-in).
     */
    public static String getBaseUrl() {
        return System.getProperty("mytelenor.baseUrl", "https://api.operator.example:27749");
    }

    /**
     * The content gateway that serves images and videos by path: its fixed HTTPS address unless the
     * "mytelenor.contentUrl" system property points the app at another server.
     */
    public static String getContentUrl() {
        return System.getProperty("mytelenor.contentUrl", "https://gateway.example:26749");
    }
}
