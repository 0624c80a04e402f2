/*
 * Extension functions that read colors from a Branding object, resolved against each receiver's
 * context, and apply them to Android views as text colors, tints, backgrounds, strokes and built
 * button shapes. Each function is independent and only overwrites properties on its receiver.
 * Content that is read at call time, such as an ImageView drawable or an ActionBar title, must
 * already be set, and changes made to it afterwards are not recolored. Buttons and bordered text
 * views get a new GradientDrawable that replaces their existing background.
 */
package com.syneto.piceamobilesdk.common.widget.brandings

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

fun TextView.applyBranding(branding: Branding, textStyle: TextStyle) {
    // Any TextStyle not matched below reaches the else branch and returns, leaving the view's
    // current text color untouched.
    val primaryColor = when (textStyle) {
        // Secondary buttons share the body text color, while primary buttons take the brand
        // primary color.
        TextStyle.BODY, TextStyle.BUTTON_SECONDARY -> branding.getBodyTextColor(context)
        TextStyle.HEADER -> branding.getHeadTextColor(context)
        TextStyle.BUTTON_PRIMARY -> branding.getPrimaryColor(context)
        else -> return
    }
    setTextColor(primaryColor)
}

fun ImageView.applyBranding(branding: Branding) {
    // The tint goes onto the drawable set at call time, so an image assigned later is shown
    // without it.
    DrawableCompat.setTint(drawable, branding.getIconColor(context))
}

fun MaterialButton.applyBranding(
    branding: Branding,
    style: ButtonStyle = ButtonStyle.PRIMARY,
) {
    when (style) {
        ButtonStyle.PRIMARY -> {
            val textColor = branding.getPrimaryButtonFontColor(context)
            val bgColor = branding.getPrimaryButtonBackgroundColor(context)

            setTextColor(textColor)

            // Apply rounded background with stroke
            val density = context.resources.displayMetrics.density.toInt()
            // Density is truncated to Int before use. For example, a density of 2.75 becomes 2,
            // giving 20 * 2 * 2 = 80px of radius and a 4px stroke. A density below 1 becomes 0,
            // leaving square corners and no visible border.
            val cornerRadius = 20 * 2f * density

            val shape = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = cornerRadius
                setColor(bgColor)
                // Set the border color
                branding.light?.onlineButton?.primaryOutline?.let {
                    setStroke(2 * density, branding.getPrimaryButtonOutlineColor(context))
                }

            }
            // Replacing the background discards any shape or ripple the button had before.
            background = shape
        }

        ButtonStyle.SECONDARY -> {
            val textColor = branding.getSecondaryButtonFontColor(context)
            val bgColor = branding.getSecondaryButtonBackgroundColor(context)
            val strokeColor = branding.getSecondaryButtonOutlineColor(context)
            setTextColor(textColor)

            val density = context.resources.displayMetrics.density.toInt()
            val cornerRadius = 20 * 2f * density

            val shape = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = cornerRadius
                setColor(bgColor)
                // Unlike the primary style, the secondary style always gets a stroke.
                setStroke(2 * density, strokeColor)
            }
            background = shape

        }
    }
}

fun TextView.applyBorderBranding(branding: Branding) {
    val shape = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(branding.getBackgroundColor(context))
        // The stroke width is 2 raw pixels, not scaled by density as the buttons are, and this
        // shape has no corner radius.
        setStroke(2, branding.getOutlineColor(context))
    }
    background = shape
}

fun MaterialCardView.applyBranding(branding: Branding) {
    strokeColor = branding.getOutlineColor(context)
}

fun ConstraintLayout.applyBranding(branding: Branding) {
    setBackgroundColor(branding.getBackgroundColor(context))
}

fun LinearLayout.applyBranding(branding: Branding) {
    setBackgroundColor(branding.getBackgroundColor(context))
}

fun FrameLayout.applyBranding(branding: Branding) {
    setBackgroundColor(branding.getBackgroundColor(context))
}

fun ProgressBar.applyBranding(branding: Branding) {
    // Only the indeterminate tint is set, so a determinate progress drawable keeps its own colors.
    indeterminateTintList = ColorStateList.valueOf(branding.getPrimaryColor(context))
}

fun ActionBar.applyBranding(branding: Branding){
    val color = branding.getTopBarColor(themedContext)

    // Apply background color
    setBackgroundDrawable(ColorDrawable(color))

    // Apply title color
    title?.let { title ->
        val spannableTitle = SpannableString(title)
        // The span covers the whole title, from 0 to its length. A title set after this call is
        // plain text and loses the color.
        spannableTitle.setSpan(
            ForegroundColorSpan(branding.getTopBarTitleColor(themedContext)),
            0,
            spannableTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        this.title = spannableTitle
    }

    val upArrow = AppCompatResources.getDrawable(themedContext, R.drawable.baseline_keyboard_backspace_24)
    // SRC_ATOP paints the arrow's opaque pixels in the title color, so the back arrow matches the
    // title text.
    upArrow?.setColorFilter(branding.getTopBarTitleColor(themedContext), PorterDuff.Mode.SRC_ATOP)
    this.setHomeAsUpIndicator(upArrow)


}
