/*
 * Applies colour and size presets to custom buttons from string keys. applyStyle picks one of two
 * background and text colour pairs. applySize looks up a ButtonSize entry and takes the button's
 * height, icon size and text size from that entry's dimension resources. The button's existing
 * margins are carried over.
 */
package app.ui.common

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.views.CustomFontButtonCompound
import com.evrerex.ui.uilibrary.views.CustomFontButton

object ButtonStyler {
    private const val PRIMARY_BUTTON_STYLE = "primary"

    fun applyStyle(style: String, button: CustomFontButton) {
        // Any style other than the primary key gets the yellow background with black text. A null
        // context skips styling altogether.
        if (style == PRIMARY_BUTTON_STYLE) {
            button.context?.let {
                button.background = ContextCompat.getDrawable(it, R.drawable.background_dark_orange_solid)
                button.setTextColor(ContextCompat.getColor(it, R.color.white))
            }
        } else {
            button.context?.let {
                button.background = ContextCompat.getDrawable(it, R.drawable.background_yellow_solid)
                button.setTextColor(ContextCompat.getColor(it, R.color.black))
            }
        }
    }

    fun applySize(size: String, button: CustomFontButtonCompound) {
        // When fromKey yields null, the method returns early and the button keeps its current
        // size.
        val buttonSize = ButtonSize.fromKey(size) ?: return

        // Margins are read before the params are replaced because new LinearLayout params start
        // with zero margins. Params that are not margin params contribute 0.
        val leftMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val rightMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val bottomMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val topMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        // Width always matches the parent; only the height comes from the size entry.
        button.setCustomLayoutParams(
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, button.context.resources.getDimensionPixelOffset(buttonSize.heightRes)).apply {
                this.leftMargin = leftMargin
                this.rightMargin = rightMargin
                this.bottomMargin = bottomMargin
                this.topMargin = topMargin
            })

        // The icon is square, using one dimension for both width and height.
        button.setImageSize(
            LinearLayout.LayoutParams(button.context.resources.getDimensionPixelOffset(buttonSize.imageSizeRes),
                button.context.resources.getDimensionPixelOffset(buttonSize.imageSizeRes))
        )

        // The pixel unit is passed because getDimensionPixelOffset already returns pixels, so the
        // default sp unit would scale the size again.
        button.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.context.resources.getDimensionPixelOffset(buttonSize.textSizeRes).toFloat())
    }
}
