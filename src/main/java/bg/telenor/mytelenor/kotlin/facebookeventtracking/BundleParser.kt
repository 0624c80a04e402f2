/*
 * Reads a JSON array of objects with name, type and value into MetaBundle entries using one shared
 * Gson.
 */
package bg.telenor.mytelenor.kotlin.facebookeventtracking

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object BundleParser {

    fun parseBundle(paramsBundle: String): List<MetaBundle> {
        val resultListType = object : TypeToken<List<MetaBundle>>() {}.type
        return gson.fromJson(paramsBundle, resultListType)
    }

    private val gson = Gson()

}
