/*
 * Closes a possibly null Closeable; after a failure e, a close error is added to e as suppressed,
 * otherwise it propagates.
 */
package fileio

import java.io.Closeable

object CloseableUtils {
    fun closeFinally(closeable: Closeable?, e: Throwable?) {
        if (closeable != null) {
            if (e == null) {
                closeable.close()
            } else try {
                closeable.close()
            } catch (closeException: Throwable) {
                e.addSuppressed(closeException)
            }
        }
    }
}
