package app.tariff

import androidx.annotation.DrawableRes
import bg.telenor.mytelenor.R

/**
 * The icon falls back to R.drawable.ic_info when no icon is passed, as in toTorteDexSection.
 */
data class TorteDexSection(
    val label: String,
    val price: String,
    @DrawableRes
    val icon: Int = R.drawable.ic_info,
)
