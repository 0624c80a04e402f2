/*
 * Base request that adds header helpers over ServiceNameProvider's header map for the user agent,
 * bearer authorization and device id.
 */
package auth;

import apicore.ServiceNameProvider;
import services.ServiceLocator;
import logging.Logger2;

public abstract class BaseApiRequest extends ServiceNameProvider {
    private static final String AUTH_HEADER_BEARER_FORMAT = "Bearer %s";
    /**
     * Static, so every request shares it; it stays empty until assigned, which gives a user agent
     * that starts with "/".
     */
    public static String userAgentPrefix = "";

    /**
     * Builds "prefix/appVersion (details)" from userAgentPrefix and
     * ServiceLocator.getAppVersion().
     */
    public static String formatUserAgent(String details) {
        return String.format("%s/%s (%s)", userAgentPrefix, ServiceLocator.getAppVersion(), details);
    }

    public void setUserAgent(String details) {
        // Removes any existing User-Agent before adding the formatted one, which leaves a single
        // entry.
        getHeaders().remove("User-Agent");
        getHeaders().put("User-Agent", formatUserAgent(details));
    }

    public void setRawUserAgent(String userAgent) {
        getHeaders().remove("User-Agent");
        getHeaders().put("User-Agent", userAgent);
    }

    public void addAuthBearerHeader(String token) {
        Logger2.log("SAMPLECO-APP-GW", "addAuthBearerHeader: " + getPath());
        getHeaders().put("Authorization", String.format(AUTH_HEADER_BEARER_FORMAT, token));
    }

    public void putHeader(String name, String value) {
        setHeader(name, value);
    }

    public void addDeviceIdHeader(String deviceId) {
        Logger2.log("SAMPLECO-APP-GW", "DeviceId: " + deviceId);
        getHeaders().put("deviceId", deviceId);
    }
}
