/*
 * Gson-mapped radio option with an id, texts, an analytics name, a subtitle colour, a checked flag
 * and an optional button.
 */
package app.daldavex.activation

import com.google.gson.annotations.SerializedName

data class TemporaryActivationPageRadioItem(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("analyticsName")
    var analyticsName: String? = null,
    @SerializedName("subtitleColor")
    var subtitleColor: String? = null,
    @SerializedName("checked")
    var checked: Boolean = false,
    @SerializedName("button")
    var button: Button? = null
) {
    /** The selection as the screens read and set it. */
    @set:JvmName("setIsChecked")
    var isChecked: Boolean
        get() = checked
        set(value) {
            // isChecked has no backing field and only forwards to checked, which Gson reads and
            // writes. Its setter is renamed to setIsChecked because the default JVM name,
            // setChecked, would clash with the setter of checked.
            checked = value
        }
}
