/*
 * Arranges the sticky and scroll layouts around a notification view and a greeting message,
 * choosing one of three layouts from whether each is shown. refresh runs updateLayout and then,
 * while the notification is visible, registers a one-shot layout listener. That listener finishes
 * the scroll layout's offset once the notification's size is known, using this delegate's scroll
 * layout and margin helper.
 */
package app.greeting

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.extensions.orFalse
import app.extensions.setTopPadding
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.kotlin.greetingmessage.GreetingMessageDelegate
import bg.telenor.mytelenor.views.LimeNotificationView

class GreetingLayoutDelegate(
    context: Context,
    private val limeNotification: LimeNotificationView?,
    private val scrollParentLayout: ViewGroup?,
    private val stickyParentLayout: ViewGroup?,
) {

    /**
     * While null, the greeting counts as hidden and no text margin is set.
     */
    var greetingMessageDelegate: GreetingMessageDelegate? = null
    private val topPaddingNonZero = context.resources.getDimensionPixelSize(R.dimen.height5)
    private val topPaddingNonZeroDrawable =
        ContextCompat.getDrawable(
            context,
            R.drawable.home_sticky_new_back
        )
    private val greetingMessageTopMarginLimeVisible =
        context.resources.getDimensionPixelSize(R.dimen.greeting_message_top_margin_lime_visible)
    private val greetingMessageTopMarginLimeNotVisible =
        context.resources.getDimensionPixelSize(R.dimen.greeting_message_top_margin_lime_not_visible)

    fun updateLayout() {
        // The outer receiver is whether the greeting is shown; the label lets the inner block read
        // it back.
        with(greetingMessageDelegate?.isGreetingMessageVisible().orFalse()) greetingVisible@{
            with(limeNotification?.visibility == View.VISIBLE) {
                when {
                    // Notification visibility wins over the greeting: the sticky layout is padded,
                    // and the scroll layout is left as it is for the listener that refresh adds.
                    orFalse() -> {
                        applyStickyPadding()
                        greetingMessageDelegate?.setTextTopMargin(greetingMessageTopMarginLimeVisible)
                    }
                    // Reached only while the notification is hidden; zeroing the scroll margin
                    // undoes a negative margin the listener may have set earlier.
                    this@greetingVisible -> {
                        clearStickyPadding()
                        greetingMessageDelegate?.setTextTopMargin(greetingMessageTopMarginLimeNotVisible)
                        scrollParentLayout?.setTopPadding(0)
                        applyScrollTopMargin(0)
                    }
                    else -> {
                        clearStickyPadding()
                        scrollParentLayout?.setTopPadding(topPaddingNonZero)
                        applyScrollTopMargin(0)
                    }
                }
            }
        }
    }

    fun refresh() {
        // Each call while the notification is visible adds a fresh listener, which removes itself
        // after one layout pass.
        with(this) {
            updateLayout()
            addLimeLayoutListener()
        }
    }

    private fun addLimeLayoutListener() {
        limeNotification?.run {
            if (this.visibility == View.VISIBLE) {
                this.addOnLayoutChangeListener(LimeLayoutChangeListener(this, this@GreetingLayoutDelegate))
            }
        }
    }

    private fun applyScrollTopMargin(topMargin: Int) {
        scrollParentLayout?.let {
            // The scroll layout must sit in a FrameLayout or this cast throws ClassCastException;
            // reassigning the params makes the view lay out again.
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = topMargin
            it.layoutParams = layoutParams
        }
    }

    private fun applyStickyPadding() {
        stickyParentLayout?.let {
            it.setTopPadding(topPaddingNonZero)
            it.setBackground(topPaddingNonZeroDrawable)
        }
    }

    private fun clearStickyPadding() {
        stickyParentLayout?.let {
            it.setTopPadding(0)
            // A transparent colour replaces the sticky drawable.
            it.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    // Once the notification is laid out, pads the scroll layout by its transparent part
    // and pulls the layout up by the same amount.
    class LimeLayoutChangeListener(
        private val limeNotification: LimeNotificationView,
        private val delegate: GreetingLayoutDelegate,
    ) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Unregistered first so the offset is applied once, not on every later layout of the
            // notification.
            v.removeOnLayoutChangeListener(this)

            val transparentContentHeight =
                limeNotification.limeNotificationTransparentContentHeightPx

            delegate.scrollParentLayout?.setTopPadding(transparentContentHeight)
            // Example: a transparent height of 40 px gives 40 px of padding and a -40 px margin,
            // so the layout's top moves up 40 px while its content keeps its former position.
            delegate.applyScrollTopMargin(transparentContentHeight.unaryMinus())
        }
    }
}
