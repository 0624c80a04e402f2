/*
 * Wraps an Okio sink so that I/O failures are reported to a callback instead of being thrown.
 * After the first failure in write, flush or close, later writes drop their bytes from the source
 * buffer and never reach the delegate.
 */
package cache

import okio.Buffer
import okio.Sink
import java.io.IOException

class FaultTolerantSink(
    private val delegate: Sink,
    private val onException: (IOException) -> Unit,
) : Sink {
    private var hasErrors = false

    override fun close() {
        try {
            delegate.close()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            delegate.flush()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun timeout() = delegate.timeout()

    override fun write(
        source: Buffer,
        byteCount: Long,
    ) {
        // Skipping consumes the bytes, so the caller's buffer still advances as if the write had
        // succeeded.
        if (hasErrors) {
            source.skip(byteCount)
            return
        }
        try {
            delegate.write(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }
}
