package app.view.dimens

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue

fun Context.dpToPx(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

// Scales a dp value by the device's stable density instead of the current one.
fun Context.dpToStablePx(value: Float): Float =
    value * (DisplayMetrics.DENSITY_DEVICE_STABLE / 160f)

// Re-expresses a pixel value of the current density in pixels of the stable density.
fun Context.normalizeDimension(value: Float): Float =
    dpToStablePx(pxToDp(value))

/**
 * The fallback is returned as is, not rescaled.
 */
fun Context.normalizeOrDefault(value: Float?, fallback: Float): Float =
    if (value != null) normalizeDimension(value) else fallback

fun Context.spToStablePx(value: Float): Float =
    dpToStablePx(pxToSp(value))

fun Context.pxToDp(value: Float): Float =
    value / resources.displayMetrics.density

fun Context.pxToSp(value: Float): Float =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
    } else {
        value / resources.displayMetrics.scaledDensity
    }
