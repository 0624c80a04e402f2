package app.myplan

import androidx.compose.ui.text.LinkAnnotation
import app.offers.mapper.ResponseMapper
import app.servicedetails.ServiceDetailsRow
import app.servicedetails.ServiceDetailsMapper
import app.tariff.ParameterItem
import app.tariff.toRenteZo
import app.usage.SolnoDorButton
import basecompose.BaseComposableViewModel
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import braretra.map
import braretra.DigitalServiceItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paymentstate.PaymentStateSource
import lordenix.PromoPlaceholderBanner
import lordenix.mapBannersResult
import daldavex.action.ActionHandler

/**
 * MyPlanViewModel manages state and user actions for the My Plan screen.
 * It uses [PaymentStateSource] to load the screen's sections from flows.
 */
class MyPlanViewModel(
    private val myPlanRepository: PaymentStateSource
) : BaseComposableViewModel<MyPlanState, UiEvent, ActionItemEvent>(
    initialState = MyPlanState()
) {

    /**
     * Starts loading all sections of the My Plan screen.
     */
    fun loadPlanData() {
        // The sections load independently. Call order only sets launch order, not the order
        // results arrive. Each section writes only its own field, so any arrival order gives the
        // same final state.
        loadBriteVan()
        loadPlanParamsExtras()
        loadPlanBundleUsage()
        loadPlanServiceDetails()
        loadPlanBrareTra()
    }

    /**
     * Collects the plan banner shortcuts and maps them
     * into [MyPlanState.lordeNixDataResponseWrapper] for display.
     * Does nothing when [PaymentStateSource.isBriteVanRunning] is set.
     */
    private fun loadBriteVan() {
        // Each section has its own repository flag. When the flag is set, the section is not
        // loaded and its state field keeps the value from MyPlanState().
        if (myPlanRepository.isBriteVanRunning) return

        // Collection runs until viewModelScope is cancelled, so every later emission from briteVan
        // replaces the banner field. Each call to loadPlanData starts another collector alongside
        // any already running.
        viewModelScope.launch {
            myPlanRepository.briteVan.collect { result ->
                mutableState.update {
                    it.copy(lordeNixDataResponseWrapper = result?.mapBannersResult())
                }
            }
        }
    }

    /**
     * Collects the plan bundle usage and maps it into
     * [MyPlanState.solnoDorDataResponseWrapper], with hyperlinks built by [myPlanHyperLinkCustomConstructor].
     * Does nothing when [PaymentStateSource.isPlanBundleUsageRunning] is set.
     */
    private fun loadPlanBundleUsage() {
        if (myPlanRepository.isPlanBundleUsageRunning) return

        viewModelScope.launch {
            myPlanRepository.planBundleUsage.collect { result ->
                mutableState.update {
                    it.copy(
                        solnoDorDataResponseWrapper = result?.let { ResponseMapper.mapResponse(it, myPlanHyperLinkCustomConstructor) }
                    )
                }
            }
        }
    }

    /**
     * Collects the plan parameter extras and maps them
     * into [MyPlanState.renteZoResponseWrapper].
     * Does nothing when [PaymentStateSource.isPlanParamsExtrasRunning] is set.
     */
    private fun loadPlanParamsExtras() {
        if (myPlanRepository.isPlanParamsExtrasRunning) return

        viewModelScope.launch {
            myPlanRepository.planParamsExtras.collect { result ->
                mutableState.update {
                    it.copy(
                        renteZoResponseWrapper = result?.toRenteZo(
                            parameterMyPlanHyperLinkCustomConstructor =  myPlanHyperLinkCustomConstructor,
                            viewAllMyPlanHyperLinkCustomConstructor = renteZoViewAllHyperLinkCustomConstructor
                        )
                    )
                }
            }
        }
    }

    /**
     * Collects the plan service details and maps them
     * into [MyPlanState.serviceDetailsResponseWrapper].
     * Does nothing when [PaymentStateSource.isPlanServiceDetailsRunning] is set.
     */
    private fun loadPlanServiceDetails() {
        if (myPlanRepository.isPlanServiceDetailsRunning) return

        viewModelScope.launch {
            myPlanRepository.planServiceDetails.collect { result ->
                mutableState.update {
                    it.copy(
                        serviceDetailsResponseWrapper = ServiceDetailsMapper.map(result)
                    )
                }
            }
        }
    }

    /**
     * Collects the available digital services and maps them into
     * [MyPlanState.brareTraResponseWrapper] for rendering.
     * Does nothing when [PaymentStateSource.isPlanBrareTraRunning] is set.
     */
    private fun loadPlanBrareTra() {
        if (myPlanRepository.isPlanBrareTraRunning) return

        viewModelScope.launch {
            myPlanRepository.planBrareTra.collect { result ->
                mutableState.update {
                    it.copy(brareTraResponseWrapper = result?.map())
                }
            }
        }
    }

    /**
     * Routes each user interaction event to its handler.
     */
    override fun handleAction(action: UiEvent) {
        when (action) {
            is UiEvent.OnCustomHyperLinkButtonClicked -> onTariffLinkClicked(action.linkAnnotation)
            is UiEvent.OnTorteDexInfoTooltipClicked -> onTorteDexInfoTooltipClicked()
            is UiEvent.OnRenteZoParameterItemClicked -> onRenteZoParameterItemClicked(action.parameterItem)
            is UiEvent.OnRenteZoButtonClicked -> onRenteZoButtonClicked(action.actionItem)
            is UiEvent.OnAvailableCreditButtonClicked -> onAvailableCreditButtonClicked()
            is UiEvent.OnRenteZoBottomSheetRenteZoDetailsParameterItemClicked ->
                onRenteZoDetailsParameterItemClicked(action.parameterItem)
            is UiEvent.OnRenteZoBottomSheetSimpleDismiss -> closeRenteZoSimpleBottomSheet()
            is UiEvent.OnRenteZoBottomSheetTorteDexDismiss -> closeRenteZoTorteDexBottomSheet()
            is UiEvent.OnServiceDetailsOverflowMenuClicked -> onServiceDetailsOverflowMenuClicked()
            is UiEvent.OnServiceDetailsItemLabelSectionClicked -> onServiceDetailsItemLabelSectionClicked(action.item)
            is UiEvent.OnServiceDetailsItemValueHyperlinkClicked -> onServiceDetailsItemValueHyperlinkClicked(action.item)
            is UiEvent.OnServiceDetailsPrimaryButtonClicked -> onServiceDetailsPrimaryButtonClicked(action.actionItem)
            is UiEvent.OnServiceDetailsSecondaryButtonClicked -> onServiceDetailsSecondaryButtonClicked(action.actionItem)
            is UiEvent.OnServiceDetailsDialogLostCardDismiss -> closeLostCardDialog()
            is UiEvent.OnServiceDetailsDialogLostCardConfirmButtonClicked -> onLostCardConfirmed()
            is UiEvent.OnServiceDetailsBottomSheetStatusInfoPrimaryButtonClicked -> closeStatusInfoBottomSheet()
            is UiEvent.OnServiceDetailsBottomSheetStatusInfoDismiss -> onStatusInfoBottomSheetDismissed()
            is UiEvent.OnServiceDetailsBottomSheetStatusInfoSecondaryButtonClicked -> onStatusInfoSecondaryButtonClicked()
            is UiEvent.OnServiceDetailsBottomSheetServiceDetailsDismiss -> onServiceDetailsBottomSheetDismissed()
            is UiEvent.OnServiceDetailsBottomSheetContractEndDateDismiss -> onContractEndDateBottomSheetDismissed()
            is UiEvent.OnServiceDetailsBottomSheetServiceDetailsItemClicked -> closeServiceDetailsBottomSheet()
            is UiEvent.OnDrabeVioButtonClicked -> onDrabeVioButtonClicked()
            is UiEvent.OnSolnoDorAddButtonClicked -> onSolnoDorAddButtonClicked(action.addButton)
            is UiEvent.OnBrareTraAddButtonClicked -> onBrareTraAddButtonClicked(action.actionItem)
            is UiEvent.OnBrareTraItemClicked -> onBrareTraItemClicked(action.item)
            is UiEvent.OnRenteZoBottomSheetRenteZoDetailsDismiss -> closeRenteZoDetailsBottomSheet()
            is UiEvent.OnPromoPlaceholderBannerClicked -> onPromoPlaceholderBannerClicked(action.banner)
            is UiEvent.OnServiceDetailsBottomSheetContractEndDatePrimaryButtonClicked -> onContractEndDatePrimaryButtonClicked()
            is UiEvent.OnServiceDetailsBottomSheetContractEndDateSecondaryButtonClicked -> onContractEndDateSecondaryButtonClicked()
        }
    }

    /////////////////////////////Travel Assistant Hyperlink handling/////////////////////////////
    /**
     * [ActionHandler] for My Plan hyperlinks: link names are prefixed with "my_plan_"
     * and a click submits the link's travel assistance action, if there is one.
     */
    private val myPlanHyperLinkCustomConstructor: ActionHandler = object : ActionHandler {
        override fun createHandler(action: DaldaVexAction?): (LinkAnnotation) -> Unit {
            // The action is captured when the handler is built, not when the link is clicked. A
            // link built with a null action does nothing on click.
            return { _ ->
                if (action != null) {
                    // Null is passed here as the analytics name.
                    submitEvent(ActionItemEvent.HandleActionItem(action, null))
                }
            }
        }
        override fun resolveString(name: String): String {
            // Prefixes every name, for example "data" becomes "my_plan_data".
            return "my_plan_" + name
        }
    }

    /**
     * [ActionHandler] for the tariff card "view all" link: a click is sent back
     * as [UiEvent.OnCustomHyperLinkButtonClicked].
     */
    private val renteZoViewAllHyperLinkCustomConstructor: ActionHandler = object : ActionHandler {
        override fun createHandler(action: DaldaVexAction?): (LinkAnnotation) -> Unit {
            // The action argument is ignored. Instead the click is routed back into handleAction
            // as OnCustomHyperLinkButtonClicked, where onTariffLinkClicked filters it.
            return { linkAnnotation ->
                submitAction(UiEvent.OnCustomHyperLinkButtonClicked(linkAnnotation))
            }
        }
        override fun resolveString(name: String): String {
            // Returns the same fixed string for every name. This literal matches the tag that
            // onTariffLinkClicked accepts.
            return "tariff_card_view_all"
        }
    }

    /**
     * Forwards the digital services add button's action item
     * into the event stream as [ActionItemEvent.HandleActionItem].
     */
    private fun onBrareTraAddButtonClicked(action: DaldaVexAction) {
        submitEvent(ActionItemEvent.HandleActionItem(action))
    }

    /**
     * Forwards the clicked promo placeholder banner's action item, if it has one,
     * together with its analytics name.
     */
    private fun onPromoPlaceholderBannerClicked(banner: PromoPlaceholderBanner) {
        // Copied to a local so the null check smart-casts the value. A banner without an action
        // item is ignored and no event is submitted.
        val actionItem = banner.actionItem
        if (actionItem != null) {
            // Unlike the other forwarding handlers, this one passes the banner's analytics name
            // along with the action.
            submitEvent(ActionItemEvent.HandleActionItem(actionItem, banner.analyticsName))
        }
    }

    /**
     * Closes the service details status info bottom sheet and the lost card dialog after the lost card confirmation.
     */
    private fun onLostCardConfirmed() {
        // Confirming the lost card clears both the status info bottom sheet and the lost card
        // dialog field.
        mutableState.update { it.copy(serviceDetailsStatusInfoBottomSheet = null, serviceDetailsLostCardDialog = null) }
    }

    /**
     * Not handled.
     */
    private fun onContractEndDateSecondaryButtonClicked() {
    }

    /**
     * Not handled.
     */
    private fun onContractEndDatePrimaryButtonClicked() {
    }

    /**
     * Not handled.
     */
    private fun onServiceDetailsItemLabelSectionClicked(item: ServiceDetailsRow?) {
    }

    /**
     * Not handled.
     */
    private fun onServiceDetailsItemValueHyperlinkClicked(item : ServiceDetailsRow?) {
    }

    /**
     * Forwards the service details primary button's action item.
     */
    private fun onServiceDetailsPrimaryButtonClicked(action: DaldaVexAction) {
        submitEvent(ActionItemEvent.HandleActionItem(action))
    }

    /**
     * Forwards the service details secondary button's action item.
     */
    private fun onServiceDetailsSecondaryButtonClicked(action: DaldaVexAction){
        submitEvent(ActionItemEvent.HandleActionItem(action))
    }

    /////////////////////////////Dialog reset methods/////////////////////////////

    /**
     * Not handled.
     */
    private fun onTorteDexInfoTooltipClicked() {
    }

    /**
     * Closes the service details lost card dialog.
     */
    private fun closeLostCardDialog() {
        // Dismissing the lost card dialog clears only serviceDetailsLostCardDialog. Other sheets
        // and dialogs are left as they are.
        mutableState.update { it.copy(serviceDetailsLostCardDialog = null) }
    }

    /**
     * Closes the service details lost card (discard SIM card) dialog.
     */
    private fun onStatusInfoSecondaryButtonClicked() {
        mutableState.update { it.copy(serviceDetailsLostCardDialog = null) }
    }

    /**
     * Handles the tariff card "view all" link; nothing is done yet.
     */
    private fun onLinkClicked(link: LinkAnnotation?) {

    }

    /**
     * Closes the tariff card monthly tax bottom sheet.
     */
    private fun closeRenteZoTorteDexBottomSheet() {
        mutableState.update { it.copy(renteZoTorteDexBottomSheet = null) }
    }

    /**
     * Closes the tariff card simple bottom sheet.
     */
    private fun closeRenteZoSimpleBottomSheet() {
        mutableState.update { it.copy(renteZoSimpleBottomSheet = null) }
    }

    /**
     * Not handled.
     */
    private fun onAvailableCreditButtonClicked() {
    }

    /**
     * Not handled.
     */
    private fun onRenteZoDetailsParameterItemClicked(item: ParameterItem?) {
    }

    /**
     * Forwards the tariff card button's action item.
     */
    private fun onRenteZoButtonClicked(action: DaldaVexAction) {
        submitEvent(ActionItemEvent.HandleActionItem(action))
    }

    /**
     * Not handled.
     */
    private fun onRenteZoParameterItemClicked(item: ParameterItem) {

    }

    /**
     * Not handled.
     */
    private fun onDrabeVioButtonClicked() {
    }

    /**
     * Closes the service details status info bottom sheet.
     */
    private fun closeStatusInfoBottomSheet() {
        mutableState.update { it.copy(serviceDetailsStatusInfoBottomSheet = null) }
    }

    /**
     * Dismissing the status info bottom sheet closes it.
     */
    private fun onStatusInfoBottomSheetDismissed() {
        // Dismissing the sheet has the same effect as its primary button. Both clear
        // serviceDetailsStatusInfoBottomSheet.
        closeStatusInfoBottomSheet()
    }

    /**
     * Not handled.
     */
    private fun onServiceDetailsBottomSheetDismissed() {
    }

    /**
     * Not handled.
     */
    private fun onContractEndDateBottomSheetDismissed() {
    }

    /**
     * Closes the service details bottom sheet.
     */
    private fun closeServiceDetailsBottomSheet() {
        mutableState.update { it.copy(serviceDetailsServiceDetailsBottomSheet = null) }
    }

    /**
     * Passes the link on only when it is the tariff card "view all" link.
     */
    private fun onTariffLinkClicked(link: LinkAnnotation) {
        // Only Clickable annotations tagged "tariff_card_view_all" are passed on. URL annotations
        // and clickables with any other tag are dropped here.
        if (link is LinkAnnotation.Clickable && link.tag == "tariff_card_view_all") {
            onLinkClicked(link)
        }
    }

    /**
     * Closes the tariff card details bottom sheet.
     */
    private fun closeRenteZoDetailsBottomSheet() {
        mutableState.update { it.copy(renteZoRenteZoDetailsBottomSheet = null) }
    }

    /**
     * Forwards the clicked digital service's action item.
     *
     * @param item The clicked digital service.
     */
    private fun onBrareTraItemClicked(item: DigitalServiceItem) {
        // The digital service's action item is forwarded without an analytics name, unlike the my
        // usage add button below.
        submitEvent(ActionItemEvent.HandleActionItem(item.actionItem))
    }

    /**
     * Forwards the my usage add button's action item with its analytics name.
     *
     * @param button The clicked button.
     */
    private fun onSolnoDorAddButtonClicked(button : SolnoDorButton) {
        // Both the action item and the analytics name come from the button, so analytics events
        // are tied to the clicked usage button.
        submitEvent(ActionItemEvent.HandleActionItem(button.actionItem, button.analyticsName))
    }

    /**
     * Not handled.
     */
    private fun onServiceDetailsOverflowMenuClicked() {
    }
}
