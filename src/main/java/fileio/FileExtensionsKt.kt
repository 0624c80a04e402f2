/*
 * Yields the name after its last dot, or empty text when there is none.
 */
package fileio

import java.io.File

val File.nameWithoutExtension: String
    get() = name.substringAfterLast('.', "")
