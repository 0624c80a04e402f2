/*
 * Fetches a greeting message from the backend and shows it as a banner inserted into either a
 * sticky or a scrolling parent layout. A stored state string controls the flow: only the default
 * state triggers a fetch, showing a message sets it to read, and an empty response or hiding the
 * banner sets it to hidden. A main-looper handler hides the banner after the message's duration by
 * sliding it up and then calling hideIfRead. A pause event hides a read banner at once. Every show
 * or hide also updates the top-padding and swipe-refresh delegates.
 */
package bg.telenor.mytelenor.kotlin.greetingmessage

import app.greeting.GreetingFlag as GreetingMessageState
import app.greeting.GreetingLayoutDelegate as TopPaddingDelegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication

import com.evrerex.ui.uilibrary.views.CustomFontTextView

import app.ws.TelenorApi

import app.core2.AppUtils
import app.core2.DialogNavigator as DialogManager
import app.core2.ErrorHandler as ErrorManager
import app.core2.SharedPreferencesManager

import app.extensions.orFalse

import model.GreetingMessage
import model.GreetingMessageResponse

import app.swiperefresh.SwipeRefreshToggle as SwipeRefreshDelegate

import tasks.ApiTask as BackendAsyncTask
import tasks.ApiCallback as BaseCallback
import tasks.Task as RetryAction

import javax.inject.Inject

/**
 * Layouts and delegates are nullable and used only through safe calls, so a missing one just skips
 * its step.
 */
class GreetingMessageDelegate(
    private val context: Context,
    private val dialogManager: DialogManager?,
    private val stickyParentLayout: ViewGroup?,
    private val scrollParentLayout: ViewGroup?,
    private val viewBillBaseTopPaddingDelegate: TopPaddingDelegate?,
    private val swipeRefreshDelegate: SwipeRefreshDelegate?
) : LifecycleObserver {

    /**
     * Filled by the inject call in init, so these must not be read before construction finishes.
     */
    @Inject
    lateinit var backendFacade: TelenorApi

    @Inject
    lateinit var sharedPreferencesManager : SharedPreferencesManager

    @Inject
    lateinit var errorManager: ErrorManager

    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    private var greetingMessageAsyncTask: BackendAsyncTask<*>? = null
    private var greetingMessageHandler: Handler? = null

    /**
     * Set only by showMessage; until then, hide and visibility calls act on null and do nothing.
     */
    private var greetingMsgSuperContainer: ViewGroup? = null
    private var greetingMsgContainer: ConstraintLayout? = null
    private var greetingMsgTextView: CustomFontTextView? = null

    init {
        BaseApplication.getInstance().baseComponent.inject(this)

        greetingMessageHandler = Handler(Looper.getMainLooper())
    }

    private fun markFlagHidden() {
        sharedPreferencesManager.greetingMessageState = GreetingMessageState.FLAG_HIDDEN.toString()
    }

    private fun markFlagRead() {
        sharedPreferencesManager.greetingMessageState = GreetingMessageState.FLAG_READ.toString()
    }

    private fun animateOutContainer() {
        greetingMsgContainer?.apply {
            // Moves the container up by its own height, e.g. a 120 px container ends at
            // translationY -120, over 600 ms.
            animate()
                .translationY(-height.toFloat())
                .setDuration(600)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        // hideIfRead acts only if the flag is still read, so a banner already
                        // hidden on pause is not processed twice.
                        hideIfRead()
                    }
                })
        }
    }

    private fun scheduleHide(greetingMessage: GreetingMessage) {
        // A null duration schedules nothing, so the banner stays until pause.
        if (greetingMessage.durationSeconds != null) {
            // A duration of zero also means no auto-hide.
            if (greetingMessage.durationSeconds != null && greetingMessage.durationSeconds == 0) return

            // cancelPendingHide nulls the handler, so it is recreated here when needed.
            if (greetingMessageHandler == null) greetingMessageHandler = Handler(Looper.getMainLooper())

            // The delay is in milliseconds, e.g. 5 seconds posts the slide-out after 5000 ms.
            greetingMessageHandler?.postDelayed({
                runAnimateOut()
            }, greetingMessage.durationSeconds!! * 1000L)
        }
    }

    private fun runAnimateOut() {
        animateOutContainer()
    }

    private fun showMessage(greetingMessage: GreetingMessage) {
        val inflater = LayoutInflater.from(context)
        // Inflated with the parent for layout params but not attached; it is added below at a
        // chosen index.
        val greetingMessageView = inflater.inflate(R.layout.layout_greeting_message, stickyParentLayout, false)

        greetingMsgSuperContainer = greetingMessageView.findViewById(R.id.greeting_msg_super_container)
        greetingMsgContainer = greetingMessageView.findViewById(R.id.greeting_msg_container)
        greetingMsgTextView = greetingMessageView.findViewById(R.id.greeting_msg_text_view)

        greetingMsgSuperContainer?.visibility = View.VISIBLE
        greetingMsgTextView?.apply {
            text = greetingMessage.text
            setTextColor(AppUtils.parseRgbColor(greetingMessage.fontColor).toInt())
        }

        // The background is applied to both containers only when the parsed colour is non-null.
        AppUtils.parseRgbColor(greetingMessage.backgroundColor)?.toInt()?.let {
            greetingMsgSuperContainer?.setBackgroundColor(it)
            greetingMsgContainer?.setBackgroundColor(it)
        }

        if (greetingMessage.isSticky) {
            // attach to stickyParentLayout above lime_notification
            val limeIndex = stickyParentLayout?.findViewById<View?>(R.id.limeNotification)
                ?.let { (it.parent as? ViewGroup)?.indexOfChild(it) } ?: 0

            stickyParentLayout?.addView(greetingMessageView, limeIndex)
        } else {
            scrollParentLayout?.addView(greetingMessageView, 0)
        }

        // Runs after insertion so padding and refresh state reflect the new banner.
        viewBillBaseTopPaddingDelegate?.updateLayout()
        swipeRefreshDelegate?.setGreetingMessageVisible(true)
    }

    private fun cancelPendingHide() {
        greetingMessageHandler?.apply {
            // Drops every pending callback, including a scheduled slide-out.
            removeCallbacksAndMessages(null)
            greetingMessageHandler = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        greetingMessageAsyncTask?.cancel(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        hideIfRead()
    }

    fun hideIfRead() {
        val greetingMessageState = sharedPreferencesManager.greetingMessageState

        // valueOf needs the stored string to match a constant name exactly; any state other than
        // read returns without changes.
        if (GreetingMessageState.valueOf(greetingMessageState) != GreetingMessageState.FLAG_READ) {
            return
        } else {
            // Setting hidden first makes a later call, e.g. from the animation end after a pause,
            // return early.
            markFlagHidden()

            greetingMsgSuperContainer?.visibility = View.GONE
            viewBillBaseTopPaddingDelegate?.updateLayout()
            swipeRefreshDelegate?.setGreetingMessageVisible(false)

            cancelPendingHide()
        }
    }

    @JvmName("isGreetingMessageVisible")
    fun isGreetingMessageVisible(): Boolean {
        // Returns false when no banner has been inflated.
        return greetingMsgSuperContainer?.let { it.visibility == View.VISIBLE }.orFalse()
    }

    @JvmName("loadGreetingMessage")
    fun loadGreetingMessage() {
        val greetingMessageState = sharedPreferencesManager.greetingMessageState

        // Read or hidden states skip the network call, so the message loads at most once while the
        // stored state persists.
        if (GreetingMessageState.valueOf(greetingMessageState) != GreetingMessageState.FLAG_DEFAULT) {
            return
        }

        object : RetryAction() {
            override fun run() {
                // The callback receives this action object along with the dialog and error
                // managers.
                greetingMessageAsyncTask = backendFacade.getGreetingMessage(object : BaseCallback<GreetingMessageResponse>(this, context, dialogManager, errorManager, false) {
                    override fun onSuccess(result: GreetingMessageResponse) {
                        super.onSuccess(result)

                        // A null message or empty text marks the state hidden, so later loads skip
                        // the fetch.
                        if (result.greetingMessage?.text.isNullOrEmpty()) {
                            markFlagHidden()
                        } else  {
                            showMessage(result.greetingMessage)
                            scheduleHide(result.greetingMessage)
                            // Marked read after showing, so the timer or a pause can hide it.
                            markFlagRead()
                        }
                    }
                })
            }
        }.run()
    }

    @JvmName("setTextTopMargin")
    fun setTextTopMargin(topMargin : Int) {
        greetingMsgTextView?.apply {
            // The cast needs the text view's parent to supply margin layout params.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin
            layoutParams = params

            requestLayout()
        }
    }
}
