package com.syneto.piceamobilesdk.common.mmrservice

import android.annotation.SuppressLint
import java.util.Locale

@SuppressLint("HardwareIds")
internal object DeviceUtils {

    /**
     * True when the value is not made of a single repeated character.
     */
    private fun isNonRepetitiveValue(value: String) =
        value.replace(value[0].toString(), "", false).isNotEmpty()

    /**
     * Null gives an empty string; "  hELLO " gives "Hello". Locale.ROOT keeps the result
     * independent of the device locale.
     */
    fun capitalize(text: String?): String = text?.trim()?.lowercase(Locale.ROOT)?.replaceFirstChar {
        it.uppercase(Locale.ROOT)
    }.orEmpty()

    /**
     * Accepts only 14 or 15 characters; "000000000000000" fails as a single repeated character.
     */
    fun isTelephonyIdentifierValid(identifier : String): Boolean {
        // check length & that the value is not one repeated character
        return (identifier.length == 14 || identifier.length == 15) && isNonRepetitiveValue(identifier)
    }
}
