/*
 * Streams a Reader into a Writer through one reused char buffer until read returns -1, counting
 * the chars moved; readText gathers that stream into a String. Neither function closes a stream.
 */
package fileio

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        // Adds only the chars actually read, since a read can fill less than the buffer.
        charsCopied += chars.toLong()
        chars = read(buffer)
    }
    return charsCopied
}

fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}
