/*
 * Tags a bundle value as integer or string; JSON spells them lowercase.
 */
package bg.telenor.mytelenor.kotlin.facebookeventtracking

import com.google.gson.annotations.SerializedName

enum class BundleValueType {
    @SerializedName("int")
    INT,

    @SerializedName("string")
    STRING
}
