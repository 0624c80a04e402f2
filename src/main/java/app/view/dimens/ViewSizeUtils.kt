/*
 * Static helpers, exposed to Java as ViewSizeUtils, that set view sizes, margins, padding and text
 * size in stable-density pixels. Each value is divided by the current density and then scaled by
 * the stable density, through normalizeDimension or spToStablePx. Layout setters change the view's
 * layoutParams in place and assign them back. For margins and padding, a null side keeps its
 * current value.
 */
@file:JvmName("ViewSizeUtils")

package app.view.dimens

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToInt

/**
 * Example: with current density 2.0 and a stable density of 480 dpi (factor 3.0), an input of 40
 * gives 40 / 2.0 = 20, then 20 × 3.0 = 60 px.
 */
fun setHeightDp(view: View, heightDp: Float) {
    val layoutParams = view.layoutParams
    // Rounded to the nearest pixel, unlike padding, which truncates.
    layoutParams.height =
        view.context.normalizeDimension(heightDp).roundToInt()
    // Assigning the params back is what makes the view request a new layout.
    view.layoutParams = layoutParams
}

fun setWidthDp(view: View, widthDp: Float) {
    val layoutParams = view.layoutParams
    layoutParams.width =
        view.context.normalizeDimension(widthDp).roundToInt()
    view.layoutParams = layoutParams
}

/**
 * Uses the same value for all four sides.
 */
fun setMarginsDp(view: View, value: Float) {
    setMarginsDp(view, value, value, value, value)
}

fun setMarginsDp(view: View, left: Float?, right: Float?, top: Float?, bottom: Float?) {
    // Precondition: the view's params must be MarginLayoutParams, or the cast throws.
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    left?.let {
        layoutParams.leftMargin =
            view.context.normalizeDimension(it).roundToInt()
    }
    right?.let {
        layoutParams.rightMargin =
            view.context.normalizeDimension(it).roundToInt()
    }
    top?.let {
        layoutParams.topMargin =
            view.context.normalizeDimension(it).roundToInt()
    }
    bottom?.let {
        layoutParams.bottomMargin =
            view.context.normalizeDimension(it).roundToInt()
    }
    view.layoutParams = layoutParams
}

/**
 * The name the data bindings call setMarginsDp by.
 */
fun setMargins(view: View, left: Float?, right: Float?, top: Float?, bottom: Float?) =
    setMarginsDp(view, left, right, top, bottom)

/**
 * Uses the same value for all four sides.
 */
fun setPaddingDp(view: View, value: Float) {
    setPaddingDp(view, value, value, value, value)
}

fun setPaddingDp(view: View, left: Float?, right: Float?, top: Float?, bottom: Float?) {
    // View.setPadding takes left, top, right, bottom, unlike this function's left, right, top,
    // bottom order. A null side falls back to the current padding, which is already in pixels and
    // so is not normalized.
    view.setPadding(
        /* left = */ view.context.normalizeOrDefault(
            left,
            view.paddingLeft.toFloat()
        ).toInt(),
        /* top = */
        view.context.normalizeOrDefault(top, view.paddingTop.toFloat()).toInt(),
        /* right = */
        view.context.normalizeOrDefault(right, view.paddingRight.toFloat())
            .toInt(),
        /* bottom = */
        view.context.normalizeOrDefault(bottom, view.paddingBottom.toFloat())
            .toInt()
    )
}

/**
 * The result is passed as raw pixels so the platform does not apply the font scale a second time.
 */
fun setTextSizeSp(textView: AppCompatTextView, sp: Float) {
    textView.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        textView.context.spToStablePx(sp)
    )
}

/**
 * The name the data bindings call setPaddingDp by.
 */
fun setPadding(view: View, left: Float?, right: Float?, top: Float?, bottom: Float?) =
    setPaddingDp(view, left, right, top, bottom)
