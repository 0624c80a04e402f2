/*
 * Adjusts a scrolling screen's spacing depending on whether a footer is present. It sets the
 * bottom padding of the buttons container and shows the gradient only with a footer. It also
 * reserves a bottom margin on the scroll view and pads the scroll child.
 */
package app.ui.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.extensions.setBottomPadding
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter

object ScrollLayoutHelper {
    fun adjustScrollLayout(
        context: Context, hasFooter: Boolean, footer: HeaderOrFooter?, buttonsConstraintLayout: ViewGroup,
        viewGradient: View, mainScrollView: NestedScrollView, mainScrollViewChild: ViewGroup
    ) {
        // resize views based on footer if exists
        val buttonsPadding = context.resources.getDimensionPixelOffset(if (hasFooter) R.dimen.core_twenty_eight_dp else R.dimen.core_forty_eight_dp)
        buttonsConstraintLayout.setBottomPadding(buttonsPadding)
        viewGradient.visibility = if (hasFooter) View.VISIBLE else View.GONE

        // set proper scroll view margin
        val scrollViewMarginBuilder = mainScrollView.layoutParams as ViewGroup.MarginLayoutParams
        // Without a footer the margin is reset to 0. Assigning layoutParams back makes the view
        // apply the changed margin.
        scrollViewMarginBuilder.bottomMargin = if (hasFooter) context.resources.getDimensionPixelOffset(R.dimen.core_fifty_eight_dp) else 0
        mainScrollView.layoutParams = scrollViewMarginBuilder

        // set proper main scroll view child padding
        val hasFooterText = footer?.text?.isNullOrEmpty() ?: true
        // With a footer, an absent or empty footer text picks seventy-two dp and present text
        // picks fifty-six dp. Without a footer it is seventy dp.
        val scrollChildButtonsPadding = context.resources.getDimensionPixelOffset(
            if (hasFooter) if (hasFooterText) R.dimen.core_seventy_two_dp else R.dimen.core_fifty_six_dp else R.dimen.core_seventy_dp
        )
        mainScrollViewChild.setBottomPadding(scrollChildButtonsPadding)
    }
}
