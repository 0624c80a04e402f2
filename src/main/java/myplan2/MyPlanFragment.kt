/*
 * Hosts a plan screen drawn in Compose. The screen state comes from a lazily built
 * MyPlanViewModel. Almost every callback from MyPlanContent is wrapped in a UiEvent and passed to
 * submitAction; the one exception is the box-item click, which navigates straight away. onStart
 * triggers the data load through onPrepareData. One-off events from viewModel.events are collected
 * inside renderContent and handled by handleUiEvent, which logs the click and navigates. The view
 * model is built with requireActivity(), so it must first be accessed while the fragment is
 * attached.
 */
package myplan2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AnalyticsTracker
import basecompose.BaseComposableFragment
import basecompose.BaseViewModel
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import kotlinx.coroutines.flow.collectLatest
import app.model2.NavigationTarget
import myplan.data.MyPlanRepository
import myplan.MyPlanContent
import app.myplan.ActionItemEvent
import app.myplan.MyPlanViewModel
import app.myplan.UiEvent
import app.core2.PageNavigator
import app.nodata.ResponseWrapperContent

/**
 * “My Plan” screen that hosts the Compose-based [MyPlanContent].
 *
 * UI state is owned by [MyPlanViewModel]; user actions are forwarded to it as [UiEvent]s.
 */
class MyPlanFragment : BaseComposableFragment() {

    /** Hosting [MainActivity], used for navigation. */
    private val mainActivity: MainActivity?
        get() = activity as MainActivity?

    override fun getTitle() = if (activity != null) getString(R.string.mobile_service_plan_header) else ""

    /**
     * onStart calls this, so each time the fragment becomes started it asks for plan data again.
     * When shouldLoadContent() returns false, nothing is requested and the current state is kept.
     */
    override fun onPrepareData() {
        if (!shouldLoadContent()) return
        // Load plan data
        viewModel.loadPlanData()
    }
    
    /**
     * Fixed at true for this screen. The base class decides how a root screen behaves.
     */
    override fun isRootScreen() = true

    //region Compose UI
    
    @Composable
    override fun renderContent() {
        // Every new state emitted by viewModel.state recomposes this function. The lifecycle-aware
        // collector stops reading while the fragment is below STARTED.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        
        // Collect one-off UI events
        LaunchedEffect(key1 = Unit) {
            // Keyed on Unit, so the collector starts once each time renderContent enters
            // composition, not on every recomposition. collectLatest would cancel unfinished
            // handling when a new event arrives. handleUiEvent does not suspend, though, so each
            // event is handled in full.
            viewModel.events.collectLatest { event ->
                handleUiEvent(event)
            }
        }
        
        // uiState.responseWrappers is handed to the wrapper. The modifier it passes to the slot
        // lambda is forwarded to MyPlanContent, so the bottom padding set here is not applied a
        // second time.
        ResponseWrapperContent(
            responseWrappers = uiState.responseWrappers,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen._10sdp))
        ) { modifier ->
            MyPlanContent(
                state = uiState,
                onTorteDexInfoTooltipClicked = { viewModel.submitAction(UiEvent.OnTorteDexInfoTooltipClicked) },
                onRenteZoParameterItemClicked = { viewModel.submitAction(UiEvent.OnRenteZoParameterItemClicked(it)) },
                onRenteZoButtonClicked = { viewModel.submitAction(UiEvent.OnRenteZoButtonClicked(it)) },
                onRenteZoBottomSheetRenteZoDetailsDismiss = { viewModel.submitAction(UiEvent.OnRenteZoBottomSheetRenteZoDetailsDismiss) },
                onRenteZoBottomSheetRenteZoDetailsParameterItemClicked = { viewModel.submitAction(UiEvent.OnRenteZoBottomSheetRenteZoDetailsParameterItemClicked(it)) },
                onRenteZoBottomSheetSimpleDismiss = { viewModel.submitAction(UiEvent.OnRenteZoBottomSheetSimpleDismiss) },
                onRenteZoBottomSheetTorteDexDismiss = { viewModel.submitAction(UiEvent.OnRenteZoBottomSheetTorteDexDismiss) },
                onServiceDetailsOverflowMenuClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsOverflowMenuClicked) },
                onServiceDetailsItemLabelSectionClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsItemLabelSectionClicked(it)) },
                onServiceDetailsItemValueHyperlinkClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsItemValueHyperlinkClicked(it)) },
                onServiceDetailsPrimaryButtonClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsPrimaryButtonClicked(it)) },
                onServiceDetailsSecondaryButtonClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsSecondaryButtonClicked(it)) },
                onServiceDetailsBottomSheetServiceDetailsDismiss = { viewModel.submitAction(UiEvent.OnServiceDetailsBottomSheetServiceDetailsDismiss) },
                onServiceDetailsBottomSheetServiceDetailsItemClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsBottomSheetServiceDetailsItemClicked(it)) },
                onServiceDetailsDialogLostCardDismiss = { viewModel.submitAction(UiEvent.OnServiceDetailsDialogLostCardDismiss) },
                onServiceDetailsDialogLostCardConfirmButtonClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsDialogLostCardConfirmButtonClicked) },
                onServiceDetailsBottomSheetStatusInfoDismiss = { viewModel.submitAction(UiEvent.OnServiceDetailsBottomSheetStatusInfoDismiss) },
                onServiceDetailsBottomSheetStatusInfoPrimaryButtonClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsBottomSheetStatusInfoPrimaryButtonClicked) },
                onServiceDetailsBottomSheetStatusInfoSecondaryButtonClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsBottomSheetStatusInfoSecondaryButtonClicked) },
                onServiceDetailsBottomSheetContractEndDatePrimaryButtonClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsBottomSheetContractEndDatePrimaryButtonClicked) },
                onServiceDetailsBottomSheetContractEndDateDismiss = { viewModel.submitAction(UiEvent.OnServiceDetailsBottomSheetContractEndDateDismiss) },
                onServiceDetailsBottomSheetContractEndDateSecondaryButtonClicked = { viewModel.submitAction(UiEvent.OnServiceDetailsBottomSheetContractEndDateSecondaryButtonClicked) },
                onAvailableCreditButtonClicked = { viewModel.submitAction(UiEvent.OnAvailableCreditButtonClicked) },
                onDrabeVioButtonClicked = { viewModel.submitAction(UiEvent.OnDrabeVioButtonClicked) },
                onSolnoDorAddButtonClicked = { viewModel.submitAction(UiEvent.OnSolnoDorAddButtonClicked(it)) },
                onBrareTraAddButtonClicked = { viewModel.submitAction(UiEvent.OnBrareTraAddButtonClicked(it)) },
                onBrareTraBoxItemClicked = {
                    PageNavigator.navigateTo(mainActivity, NavigationTarget.DIGITAL_SERVICES)
                },
                onBrareTraItemClicked = { viewModel.submitAction(UiEvent.OnBrareTraItemClicked(it)) },
                onPromoPlaceholderBannerClicked = { viewModel.submitAction(UiEvent.OnPromoPlaceholderBannerClicked(it)) },
                modifier = modifier
            )
        }
    }

    //endregion

    //region Lifecycle & State
    private val viewModel: MyPlanViewModel by lazy { MyPlanViewModel(MyPlanRepository(requireActivity())) }

    /**
     * Returns the same lazy instance used in renderContent. The first call from the base class
     * therefore builds it, which needs an attached activity.
     */
    override fun getViewModel(): BaseViewModel = viewModel
    
    override fun onStart() {
        // The base lifecycle work runs before the data request.
        super.onStart()
        // Placing the load in onStart means returning from another screen or from the background
        // refreshes the plan.
        onPrepareData()
    }
    
    /**
     * The name is read from string resources, so getString needs the fragment to be attached when
     * this is called.
     */
    override fun getScreenName(): String = getString(R.string.myplan_screen_name2)
    //endregion

    //region Event handling
    private fun handleUiEvent(event: ActionItemEvent) {
        // Only HandleActionItem is acted on. Any other ActionItemEvent would pass through this
        // when with no effect.
        when (event) {
            is ActionItemEvent.HandleActionItem -> {
                // Track analytics if provided
                val analyticsName = event.analyticsName
                // When analyticsName is null, nothing is logged but navigation still happens. A
                // non-null name goes unchanged to both trackers.
                if (analyticsName != null) {
                    AnalyticsTracker.logClickEvent(analyticsName)
                    FacebookEventTracker.logMessage(analyticsName)
                }
                // Only id and action are copied from event.actionItem into the object that
                // PageNavigator receives.
                val simpleActionItem = SimpleActionItem(event.actionItem.id, event.actionItem.action)
                // Both arguments can fall back when the fragment is detached: mainActivity is then
                // null, and getTitle() returns an empty string instead of the header text.
                PageNavigator.navigateWithParam(mainActivity, simpleActionItem, getTitle())
            }
        }
    }
    //endregion
}
