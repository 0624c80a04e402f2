/*
 * Sets a view's margins and padding in place, reassigning the layout params so the change takes
 * effect; views without margin params are left alone.
 */
@file:JvmName("ViewSpacingKt")

package app.extensions

import android.view.View
import android.view.ViewGroup

fun View.setBottomMargin(value: Int) {
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    // Skips the reassignment, and the relayout it would trigger, when the margin already matches.
    if (layoutParams == null || layoutParams.bottomMargin == value) return

    layoutParams.bottomMargin = value
    this.layoutParams = layoutParams
}

fun View.setMargins(leftMarginx: Int?, topMarginx: Int?, rightMarginx: Int?, bottomMarginx: Int?) {
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    if (layoutParams == null) return

    // A null argument leaves that side's margin unchanged.
    leftMarginx?.let { layoutParams.leftMargin = it }
    topMarginx?.let { layoutParams.topMargin = it }
    rightMarginx?.let { layoutParams.rightMargin = it }
    bottomMarginx?.let { layoutParams.bottomMargin = it }
    this.layoutParams = layoutParams
}

fun View.setBottomPadding(padding: Int) {
    // Only the bottom value changes; the other three sides keep their current padding.
    if (paddingBottom != padding) {
        setPadding(paddingLeft, paddingTop, paddingRight, padding)
    }
}

fun View.setTopPadding(padding: Int) {
    if (paddingTop != padding) {
        setPadding(paddingLeft, padding, paddingRight, paddingBottom)
    }
}

/**
 * The space kept under a block of buttons: 0 when none of its buttons shows.
 */
fun View.applySpacing(spacing: Int) = setBottomPadding(spacing)
