/*
 * Exception that carries an integer status code (1 by default) and a message that is never null.
 */
package bg.telenor.mytelenor.kotlin.locationservice

open class LocationException(
    message: String?,
    cause: Throwable? = null,
    private val statusCode: Int = 1
) : Exception(message, cause) {
    /**
     * Gives an empty string when the exception has no message.
     */
    val messageOrEmpty: String
        get() = message.orEmpty()

    fun getStatusCode(): Int = statusCode
}
