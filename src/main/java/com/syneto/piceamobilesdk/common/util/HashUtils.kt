/*
 * Hashes a string with SHA-256 and renders the digest as lowercase hexadecimal.
 */
package com.syneto.piceamobilesdk.common.util

import com.syneto.piceamobilesdk.common.logger.Log
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {
    /**
     * Convert bytes array to hex string.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes two lowercase hex digits, negative bytes included: 0x0a gives "0a" and
        // -1 gives "ff".
        return bytes.joinToString(separator = "") {  "%02x".format(it) }
    }

    /**
     * Create SHA-256 string hash.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun sha256(data: String): String {
        // The string is encoded as UTF-8. The 32-byte digest becomes 64 hex characters, and an
        // empty string is returned if SHA-256 is unavailable.
        return try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(data.toByteArray())

            bytesToHex(messageDigest.digest())
        } catch (e: NoSuchAlgorithmException) {
            Log.e("sha256 failed", e)
            ""
        }
    }
}
