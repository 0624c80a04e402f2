package app.config3

/**
 * Configuration holding the user agent and the KYC SDK version.
 */
internal data class AppConfig(
        var userAgent: String? = null,

        var kycSdkVersion: String? = null
)
