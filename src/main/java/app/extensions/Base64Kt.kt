/*
 * Encodes bytes as basic Base64 text, padded and without line breaks.
 */
package app.extensions

import java.util.Base64

fun ByteArray.toBase64(): String {

    return Base64.getEncoder().encodeToString(this);
}
