/*
 * Pairs a drawable resource id with an optional accessibility description.
 */
package app.appbar

import androidx.annotation.DrawableRes

data class DrawableResIcon(
    @DrawableRes val icon: Int,
    val contentDescription: String?
)
