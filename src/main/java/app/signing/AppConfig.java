package app.signing;

/**
 * Settings of the face-liveness and video-call services. The keys arrive from the e-identity
 * server (the "env" block of its replies) and stay empty until then.
 */
public class AppConfig {
    public static final String SUPPORT_PHONE_URI = "tel:123";

    public static String faceTecToken = "";
    public static String faceTecPublicKey = "";
    public static String faceTecProductionKey = "";

    public static String qbAppId = "";
    public static String qbAuthKey = "";
    public static String qbAuthSecret = "";
    public static String qbAccountKey = "";
    public static String qbApiEndpoint = "";
    public static String qbChatEndpoint = "";
}
