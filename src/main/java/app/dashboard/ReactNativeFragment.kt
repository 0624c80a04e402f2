/*
 * Hosts a screen whose view and lifecycle are handled by a lazily built delegate, forwarding each
 * fragment callback and activity results to it. The host context must implement Resettable, which
 * onAttach checks. On destroy the delegate is torn down first; then, when the activity is a
 * MainActivity, the container is reset and the title and subtitle are cleared. Back presses are
 * consumed and passed to the activity while the flag is set, and callers can switch that flag.
 */
package app.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import listeners.BackPressHandler
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.fragments.BaseFragment
import app.ui.callback.Resettable
import sales.react.ReactFragmentHost

class ReactNativeFragment() : BaseFragment(), BackPressHandler {

    private lateinit var fragmentContainerController: Resettable
    private var isReactNativeBackHandlerEnabled = true
    /**
     * Built on first access, and every lifecycle forward below goes to this one instance.
     */
    private val salesSDKFragmentDelegate by lazy {
        ReactFragmentHost(this)
    }

    override fun getTitle(): String = "YettelRNSDKFragment"

    override fun onPrepareData() {
    }

    fun setReactNativeBackHandlerEnabled(isReactNativeBackHandlerEnabled: Boolean) {
        this.isReactNativeBackHandlerEnabled = isReactNativeBackHandlerEnabled
    }

    /**
     * Returns true (handled) whenever the flag is set, even if the activity is not a MainActivity
     * and nothing runs; false reports the press as not handled here.
     */
    override fun handleBackPressed(): Boolean {
        if (isReactNativeBackHandlerEnabled) {
            (activity as? MainActivity)?.handleBackPress()
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        salesSDKFragmentDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A failed cast is rethrown with a message naming the activity, so attaching to a
            // non-Resettable context fails at once, and onDestroy can rely on this field being
            // set.
            fragmentContainerController = context as Resettable
        } catch (e: ClassCastException) {
            throw ClassCastException("${requireActivity()} must extend ${Resettable::class.java.name}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        salesSDKFragmentDelegate.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = salesSDKFragmentDelegate.onCreateView()

    override fun onDestroy() {
        // The delegate is destroyed before the container reset and before super.onDestroy.
        salesSDKFragmentDelegate.onDestroy()

        (activity as? MainActivity)?.let {
            fragmentContainerController.reset()
            it.setTitleText("")
            it.setSubtitleText("")
        }

        super.onDestroy()
    }

    override fun onPause() {
        // Pause is forwarded before super and resume after super, so the delegate is active only
        // inside the fragment's resumed window.
        salesSDKFragmentDelegate.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        salesSDKFragmentDelegate.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        salesSDKFragmentDelegate.onViewCreated(view, savedInstanceState)
    }

    override fun getScreenName(): String {
        return "YettelRNSDKFragment"
    }
}
