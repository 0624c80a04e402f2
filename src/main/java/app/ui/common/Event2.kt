package app.ui.common

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class Event2<out T>(private val content: T) {

    /**
     * Only the first read returns content; later reads return null.
     */
    private var hasBeenHandled = false

    /**
     * Returns the content and prevents its use again.
     */
    val contentIfNotHandled: T?
        get() {
            return if (hasBeenHandled) {
                null
            } else {
                hasBeenHandled = true
                content
            }
        }
}
