package app.esim.activation;

/**
 * The activation code of the activation in progress. The LPA asks the carrier provisioning service
 * for it, which reads it here.
 */
public final class ActivationCache {

    private static volatile String cachedActivationCode;

    private ActivationCache() {
    }

    public static String getCachedActivationCode() {
        return cachedActivationCode;
    }

    static void setCachedActivationCode(String activationCode) {
        cachedActivationCode = activationCode;
    }
}
