/*
 * Makes a three-argument error handler that ignores everything it receives.
 */
package app.extensions

import kotlin.coroutines.CoroutineContext

fun <R> createIgnoringErrorHandler(): (Throwable, R, CoroutineContext) -> Unit {
    return { _: Throwable, _: R, _: CoroutineContext -> }
}
