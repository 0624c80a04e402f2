/*
 * Reads a whole file into a string in the given charset, UTF-8 by default, closing the reader on
 * both paths and rethrowing a read failure with any close failure suppressed onto it.
 */
package fileio

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

fun File.readText(charset: Charset = Charsets.UTF_8): String {
    val reader = InputStreamReader(
        FileInputStream(this),
        charset
    )
    val text: String
    try {
        text = reader.readText()
    } catch (e: Throwable) {
        try {
            throw e
        } finally {
            CloseableUtils.closeFinally(reader, e)
        }
    }
    CloseableUtils.closeFinally(reader, null)
    return text
}
