package barcode.bounds

import auth.AuthStatusResponse

/**
 * The text a success message shows for a backend answer: the answer's own message, or the
 * fallback when the answer carries none.
 */
object ResponseMessageResolver {

    @JvmStatic
    fun resolve(response: AuthStatusResponse?, fallback: () -> String): String {
        val message = response?.statusResponse?.message
        return if (message.isNullOrEmpty()) fallback() else message
    }
}
