/*
 * Hides a greeting message when its state, stored as a string in shared preferences, is READ. As a
 * lifecycle observer it checks that state on each pause and cancels its API task on destroy.
 * Hiding marks the state hidden, collapses the container, asks the layout delegate to rearrange
 * the surrounding layouts and drops queued handler work.
 */
package app.greeting

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core2.DialogNavigator
import app.core2.SharedPreferencesManager
import app.extensions.orFalse
import app.swiperefresh.SwipeRefreshToggle
import tasks.ApiTask
import com.evrerex.ui.uilibrary.views.CustomFontTextView

class GreetingMessageDelegate : LifecycleObserver {

    /**
     * Must be set before the first pause, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    private lateinit var context: Context
    private var greetingMessageHandler: Handler? = null
    private var greetingMsgTextView: CustomFontTextView? = null
    private var greetingMsgContainer: ConstraintLayout? = null
    private var greetingMsgSuperContainer: ViewGroup? = null
    private var scrollParentLayout: ViewGroup? = null
    private var stickyParentLayout: ViewGroup? = null
    private var swipeRefreshDelegate: SwipeRefreshToggle? = null
    private var greetingMessageAsyncTask: ApiTask<*>? = null
    private var viewBillBaseTopPaddingDelegate: GreetingLayoutDelegate? = null
    private var dialogManager: DialogNavigator? = null

    private fun markHidden() {
        sharedPreferencesManager.setGreetingMessageState(GreetingFlag.FLAG_HIDDEN.toString())
    }

    private fun removeGreetingHandler() {
            greetingMessageHandler?.run {
                // A null token removes every queued callback and message; nulling the field makes
                // repeat calls do nothing.
                removeCallbacksAndMessages(null)
                greetingMessageHandler = null
            }
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        hideIfRead()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        greetingMessageAsyncTask?.cancel(true)
    }

    fun hideIfRead() {
        // valueOf throws IllegalArgumentException when the stored string is not one of the flag
        // names.
        val messageState =
            GreetingFlag.valueOf(sharedPreferencesManager.getGreetingMessageState())
        // Only READ goes on; once marked HIDDEN, later pauses return here, so hiding runs at most
        // once per read.
        if (messageState != GreetingFlag.FLAG_READ) {
            return
        }

        with(this) {
            markHidden()
            greetingMsgSuperContainer?.visibility = View.GONE
            viewBillBaseTopPaddingDelegate?.updateLayout()
            swipeRefreshDelegate?.setGreetingMessageVisible(false)
            removeGreetingHandler()
        }
    }

    fun isGreetingVisible(): Boolean =
        greetingMsgSuperContainer?.let { it.visibility == View.VISIBLE }.orFalse()

    fun setTopMargin(topMargin: Int) {
        greetingMsgTextView?.let { greetingTextView ->
            (greetingTextView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin = topMargin
            }.let {
                greetingTextView.layoutParams = it
                greetingTextView.requestLayout()
            }
        }
    }
}
