/*
 * Hosts a full-screen journey inside the header/footer fragment shell. newInstance packs a flag
 * and two identifiers into arguments, and onCreate reads them back into fields. onStart then locks
 * portrait orientation and asks the view model to load the journey with those fields.
 * renderContent collects the view model's state and draws the journey steps once the response
 * succeeds. Finishing the journey and choosing an action both report a finished, non-cancelled
 * result to the host activity if it implements ResultListener.
 */
package valbenia

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.ResponseWrapper
import app.valbenia.PelvoLorViewModel
import app.extensions.orFalse
import app.headerfooter.HeaderFooterFragment
import app.journey.PelvoLorFullPageContent
import app.nodata.ResponseWrapperContent
import app.ui.callback.ResultListener
import basecompose.BaseViewModel
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.SimpleActionItem as RedirectData
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import pelvolor.PelvoLorRepositoryImpl
import kotlin.collections.listOf

class PelvoLorFullPageFragment : HeaderFooterFragment() {
    private var isBasic: Boolean = false
    private var journeyContext: String = ""
    private var id: String = ""

    override fun getScreenName(): String {
        return getString(R.string.custom_journey_screen_name)
    }

    /**
     * Built lazily on first use because requireActivity needs the fragment to be attached; the
     * repository receives that activity.
     */
    private val journeyViewModel by lazy {
        PelvoLorViewModel(
            PelvoLorRepositoryImpl(
                requireActivity()
            )
        )
    }

    @Composable
    override fun renderContent() {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so
        // state changes are drawn only while the screen is visible.
        val uiState by journeyViewModel.state.collectAsStateWithLifecycle()
        val locale = sharedPreferencesManager.locale
        // Only the single journey response is tracked, and the content lambda draws nothing unless
        // it is a Success with a non-null body.
        ResponseWrapperContent(
            responseWrappers = listOf(uiState.responseWrapper)
        ) {
            (uiState.responseWrapper as? ResponseWrapper.Success)?.response
                ?.let { steps ->
                    PelvoLorFullPageContent(
                        steps,
                        locale!!,
                        onHandleActionItem = ::redirectScreen,
                        onDismiss = ::onJourneyFinish
                    )
                }
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orFalse turns a missing arguments bundle into false.
        isBasic = arguments?.getBoolean("key_is_basic").orFalse()
        // Missing arguments fall back to empty strings, which are still passed on to loadData.
        journeyContext = arguments?.getString("key_context") ?: ""
        id = arguments?.getString("key_id") ?: ""
    }

    override fun onPrepareData() {
        journeyViewModel.loadData(isBasic, journeyContext, id)
    }

    /**
     * The load runs on every start, so returning to the screen requests the journey again.
     */
    override fun onStart() {
        super.onStart()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onPrepareData()
    }

    override fun onStop() {
        super.onStop()
        // Restores the user orientation setting in place of the portrait lock set in onStart.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    /**
     * Reports completion with no redirect data; nothing is sent if the activity is not a
     * ResultListener.
     */
    private fun onJourneyFinish() {
        (activity as? ResultListener)?.onResult(
            null,
            isCanceled = false,
            isFinished = true
        )
    }

    private fun redirectScreen(actionModel: DaldaVexAction) {
        // Only the action's type and action fields are carried into the result sent to the
        // activity.
        val data = RedirectData(actionModel.type, actionModel.action)
        (activity as? ResultListener)?.onResult(
            data,
            isCanceled = false,
            isFinished = true
        )
    }

    companion object {
        /**
         * These keys must match the ones onCreate reads, or the fragment loads with default
         * values.
         */
        fun newInstance(
            isBasic: Boolean,
            context: String,
            id: String,
        ): PelvoLorFullPageFragment {
            return PelvoLorFullPageFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("key_is_basic", isBasic)
                    putString("key_context", context)
                    putString("key_id", id)
                }
            }
        }
    }
}
