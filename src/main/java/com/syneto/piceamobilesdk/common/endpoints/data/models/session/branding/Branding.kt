/*
 * Resolves theme colors and logo settings from branding that carries separate light and dark
 * variants, and lets the object travel in a Parcel. Each color getter passes its fallback color
 * resource and the light and dark strings to getColor. getColor picks the variant for the current
 * dark mode, maps "transparent" to fully transparent white, expands three-digit hex and parses the
 * result. It falls back to the resource color when the chosen string is missing or cannot be
 * parsed. getOutlineColor repeats that parsing inline but only consults the dark variant, and
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.util.isDarkMode

import java.util.Locale

data class Branding(
    val light: BrandingColor?,
    val dark: BrandingColor?
) : Parcelable {

    /**
     * Returns a color int for the current theme; for example, with light "#abc" in light mode,
     * normalizeColor turns it into "#aabbcc" before Color.parseColor.
     */
    private fun getColor(context: Context, @ColorRes defaultValue: Int, light: String?, dark: String?): Int {
        val defaultColor = ContextCompat.getColor(context, defaultValue)
        // Only the active theme's string is used: in dark mode a null dark value returns
        // defaultColor at once, even when light has a value, and the same holds the other way
        // round.
        val colorHex = if (isDarkMode(context)) dark ?: return defaultColor else light ?: return defaultColor
        return try {
            // The lowercased copy is only compared; any other value goes on in its original case,
            // so "Transparent" and "TRANSPARENT" both become "#00ffffff", whose alpha is 00.
            colorHex.lowercase(Locale.ROOT).let { lowerHex ->
                lowerHex.takeIf { it == "transparent" }?.let {
                    Log.d("transparent color applied")
                    "#00ffffff"
                } ?: colorHex
            }.normalizeColor().let { Color.parseColor(it) }
        } catch (e: Exception) {
            // Unknown names, malformed hex and strings shorter than four characters (where
            // normalizeColor indexes past the end) all end here, so callers still receive a color.
            Log.e("parseColor failed " + colorHex, e)
            defaultColor
        }
    }

    /**
     * Expands a short color like "#abc" to "#aabbcc"
     */
    private fun String.normalizeColor(): String =
        if (length < 6) "#${get(1)}${get(1)}${get(2)}${get(2)}${get(3)}${get(3)}" else this

    /**
     * Returns background color
     */
    fun getBackgroundColor(context: Context): Int =
        getColor(context, R.color.defaultBackground, light?.background, dark?.background)

    /**
     * Returns primary color
     */
    fun getPrimaryColor(context: Context): Int =
        getColor(context, R.color.Primary_Primary, light?.primary, dark?.primary)

    /**
     * Returns logo
     */
    fun getLogo(context: Context): String? =
        (if (isDarkMode(context)) dark else light)?.logo

    /**
     * Indicates whether a logo should be shown
     */
    fun isLogoShow(context: Context): Boolean =
        (if (isDarkMode(context)) dark else light)?.showLogoInMobile ?: false

    /**
     * Returns TopBar color
     */
    fun getTopBarColor(context: Context): Int =
        getColor(context, R.color.Primary_Primary, light?.mobileTopBar?.background, dark?.mobileTopBar?.background)

    /**
     * Returns TopBar title color
     */
    fun getTopBarTitleColor(context: Context): Int =
        getColor(context, R.color.White, light?.mobileTopBar?.color, dark?.mobileTopBar?.color)

    /**
     * Returns secondary button background color
     */
    fun getSecondaryButtonBackgroundColor(context: Context): Int =
        getColor(
            context,
            R.color.defaultBackground,
            light?.onlineButton?.secondary,
            dark?.onlineButton?.secondary
        )

    /**
     * Returns secondary button font color
     */
    fun getSecondaryButtonFontColor(context: Context): Int =
        getColor(
            context,
            R.color.Primary_Primary,
            light?.onlineButton?.secondaryFontColor,
            dark?.onlineButton?.secondaryFontColor
        )

    /**
     * Returns secondary button outline color
     */
    fun getSecondaryButtonOutlineColor(context: Context): Int =
        getColor(
            context,
            R.color.Primary_Primary,
            light?.onlineButton?.secondaryOutline,
            dark?.onlineButton?.secondaryOutline
        )

    /**
     * Returns primary button background color
     */
    fun getPrimaryButtonBackgroundColor(context: Context): Int =
        getColor(context, R.color.Primary_Primary, light?.onlineButton?.primary, dark?.onlineButton?.primary)

    /**
     * Returns primary button font color
     */
    fun getPrimaryButtonFontColor(context: Context): Int =
        getColor(context, R.color.White, light?.onlineButton?.primaryFontColor, dark?.onlineButton?.primaryFontColor)

    /**
     * Returns primary button outline color
     */
    fun getPrimaryButtonOutlineColor(context: Context): Int =
        getColor(context, R.color.Primary_Primary, light?.onlineButton?.primaryOutline, dark?.onlineButton?.primaryOutline)

    /**
     * Light mode always yields the cardStrokeColor resource. Dark mode parses dark.primary the
     * same way getColor does, so "#DDA" becomes "#DDDDAA", and falls back to cardStrokeColor when
     * the value is null or fails to parse.
     */
    fun getOutlineColor(context: Context): Int =
        if (isDarkMode(context)) {
            dark?.primary?.let { primary ->
                try {
                    primary.lowercase(Locale.ROOT).let { lowerHex ->
                        lowerHex.takeIf { it == "transparent" }?.let {
                            Log.d("transparent color applied")
                            "#00ffffff"
                        } ?: primary
                    }.normalizeColor().let { Color.parseColor(it) }
                } catch (e: Exception) {
                    Log.e("parseColor failed " + primary, e)
                    // Returning null here lets the elvis below substitute cardStrokeColor.
                    null
                }
            } ?: ContextCompat.getColor(context, R.color.cardStrokeColor)
        } else {
            ContextCompat.getColor(context, R.color.cardStrokeColor)
        }


    /**
     * Returns icon color
     */
    fun getIconColor(context: Context): Int =
        getColor(context, R.color.Primary_Primary, light?.primary, dark?.primary)

    /**
     * Returns heading text color
     */
    fun getHeadTextColor(context: Context): Int =
        getColor(context, R.color.Neutral_Darker, light?.fontColorHeadings, dark?.fontColorHeadings)

    /**
     * Returns body text color
     */
    fun getBodyTextColor(context: Context): Int =
        getColor(context, R.color.Neutral_Dark, light?.fontColorBody, dark?.fontColorBody)

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Each variant is preceded by an int flag, 0 for null and 1 for present, and then that
     * BrandingColor's own data. createFromParcel reads flags and variants in this same
     * light-then-dark order, so reordering either side corrupts the read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            if (light == null) {
                writeInt(0)
            } else {
                writeInt(1)
                light.writeToParcel(out, flags)
            }
            if (dark == null) {
                writeInt(0)
            } else {
                writeInt(1)
                dark.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        /**
         * Builds a Branding from hard-coded hex values with a top bar in both variants; the light
         * variant receives the OnlineButton set, while the dark one passes null in that position.
         */
        fun getMockBranding(): Branding {

            val mobileTopBar = MobileTopBar("#FF0000", "#FFFFFF")

            val onlineButton = OnlineButton(
                "#FFC461",
                null,
                "#00FF00",
                "#0000FF",
                "#FFFFFF",
                "#FF0000",
                "#0000FF",
                null
            )

            val light = BrandingColor(
                null,
                "#e9fcc0",
                "#C083E4",
                "#0012FF",
                null,
                null,
                mobileTopBar,
                onlineButton,
                "#7D7D00",
                null,
                null,
                true
            )


            val dark = BrandingColor(
                null,
                "#1B2327",
                "#DDAAAA",
                "#DDCCAA",
                null,
                null,
                MobileTopBar("#00FF00", "#FFFFFF"),
                null,
                "#121212",
                null,
                null,
                true
            )

            return Branding(light, dark)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Branding> {

            override fun newArray(size: Int): Array<Branding?> = arrayOfNulls(size)

            // Reads each presence flag before its variant, matching writeToParcel; a 0 flag yields
            // null without consuming any BrandingColor data.
            override fun createFromParcel(parcel: Parcel): Branding =
                with(parcel) {
                    Branding(
                        light = if (readInt() == 0) {
                            null
                        } else {
                            BrandingColor.CREATOR.createFromParcel(this)
                        },
                        dark = if (readInt() == 0) {
                            null
                        } else {
                            BrandingColor.CREATOR.createFromParcel(this)
                        }
                    )
                }
        }
    }
}
