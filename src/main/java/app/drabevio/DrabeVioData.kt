/*
 * Mutable message, button label and icon resource id that DrabeVioSection renders.
 */
package app.drabevio

data class DrabeVioData(
    var message: String = "",
    var buttonLabel: String = "",
    var icon: Int = 0
)
