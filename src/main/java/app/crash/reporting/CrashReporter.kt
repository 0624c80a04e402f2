/*
 * Contract for a reporter that sends session details, tells whether it is active and names its
 * type.
 */
package app.crash.reporting

interface CrashReporter {

    fun report(details: SessionDetails)
    fun isActive(): Boolean
    fun getReporterType(): ReporterType

    data class SessionDetails(val sessionId: String)

    enum class ReporterType {

        CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI
    }
}
