/*
 * Gson-mapped radio group: a title and its list of radio items, both nullable.
 */
package app.daldavex.activation

import com.google.gson.annotations.SerializedName

data class TemporaryActivationPageRadioGroup(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("radioItems")
    val radioItems: List<TemporaryActivationPageRadioItem>? = null
)
