/*
 * Shows a story screen in Compose for the id, context and basic flag passed as fragment arguments.
 * onCreate reads the arguments, and onStart hands them to viewModel.loadData. renderContent
 * collects the view model state and draws PelvoLorStoryContent only while the wrapper is Success.
 * Tapped actions and dismissal are passed to the host activity when it implements ResultListener.
 * Between onStart and onStop the fragment locks portrait, changes the status bar and keeps the
 * screen on, and onStop undoes each of these.
 */
package meldavan

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.ResponseWrapper
import app.valbenia.PelvoLorViewModel
import app.extensions.orFalse
import app.headerfooter.HeaderFooterFragment
import app.nodata.ResponseWrapperContent
import app.ui.callback.ResultListener
import basecompose.BaseViewModel
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import pelvolor.PelvoLorRepositoryImpl
import pelvolor.story.compose.PelvoLorStoryContent

class PelvoLorStoryFragment : HeaderFooterFragment() {

    private var isBasic: Boolean = false
    private var journeyContext: String = ""
    private var id: String = ""

    /**
     * Built on first access by onPrepareData or renderContent; requireActivity throws if that
     * first access happens while the fragment is detached.
     */
    private val viewModel: PelvoLorViewModel by lazy {
        val customRepository = PelvoLorRepositoryImpl(requireActivity())
        PelvoLorViewModel(customRepository)
    }

    override fun onPrepareData() {
        // Runs from every onStart, so the data reloads each time the screen becomes visible again,
        // using the values onCreate read.
        viewModel.loadData(isBasic, journeyContext, id)
    }

    @Composable
    override fun renderContent() {
        // Collection follows the lifecycle and pauses below STARTED, so state emitted while
        // stopped is seen only after restart.
        val viewModelState = viewModel.state.collectAsStateWithLifecycle()
        val locale = sharedPreferencesManager.locale
        ResponseWrapperContent(
            listOf(viewModelState.value.responseWrapper),
            successContent = {
                val response = viewModelState.value.responseWrapper.let {
                    // Non-Success wrappers give null here, and nothing is drawn inside
                    // successContent.
                    if (it is ResponseWrapper.Success) {
                        it.response
                    } else null
                }
                response?.let {
                    PelvoLorStoryContent(
                        pages = it,
                        currentLocale = locale,
                        onHandleActionItem = this::redirectScreen,
                        onDismiss = this::onJourneyFinish
                    )
                }
            }
        )
    }

    private fun onJourneyFinish() {
        // After detach the activity is gone, so the finish result is dropped instead of being
        // sent.
        if (!isAdded) return
        (activity as? ResultListener?)?.onResult(null, false, true)
    }

    /**
     * The action's type and action go into a SimpleActionItem, and the trailing flags match
     * onJourneyFinish; a host that is not a ResultListener gets nothing.
     */
    private fun redirectScreen(action: DaldaVexAction) {
        (activity as? ResultListener)?.onResult(SimpleActionItem(action.type, action.action), false, true)
    }

    // Dark status bar icons while the story is shown, light status bar again when leaving
    private fun setFullscreen(isFullscreen: Boolean) {
        // Returns silently when the fragment has no activity or the activity has no window.
        val customActivity = activity ?: return
        val window = customActivity.window ?: return
        if (isFullscreen) {
            var flags = window.decorView.systemUiVisibility
            val fullscreenFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Clears only the LIGHT_STATUS_BAR bit and keeps every other flag, so
            // LIGHT_STATUS_BAR|X becomes X.
            flags = flags and fullscreenFlags.inv()
            window.decorView.systemUiVisibility = flags
            window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.co_neutrals_000)
        } else {
            // Replaces the whole flag set with LIGHT_STATUS_BAR alone, so any other bit set before
            // is dropped.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.co_neutrals_80)
        }
    }

    /**
     * No BaseViewModel; screen state comes from the PelvoLorViewModel above.
     */
    override fun getViewModel(): BaseViewModel? = null

    override fun getTitle() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give false, "" and "", which loadData then receives unchanged.
        isBasic = arguments?.getBoolean("key_is_basic").orFalse()
        journeyContext = arguments?.getString("key_context").orEmpty()
        id = arguments?.getString("key_id").orEmpty()
    }

    override fun onStart() {
        super.onStart()
        // Portrait is requested on each start; onStop sets USER rather than the orientation the
        // activity had before.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setFullscreen(true)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Data loads after the window is configured, on every start.
        onPrepareData()
    }

    override fun onStop() {
        super.onStop()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        setFullscreen(false)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object Factory {
        /**
         * The keys must match the ones onCreate reads, or the fragment falls back to the defaults.
         */
        fun newInstance(isBasic: Boolean, context: String, id: String): PelvoLorStoryFragment {
            val arguments = Bundle()
            arguments.putBoolean("key_is_basic", isBasic)
            arguments.putString("key_context", context)
            arguments.putString("key_id", id)
            val fragment = PelvoLorStoryFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getScreenName() = getString(R.string.RSC)
}
