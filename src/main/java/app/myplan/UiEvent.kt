/*
 * Declares the closed set of user interactions a screen can emit for one handler to branch on.
 * Interactions without context are data objects, each a single shared instance; those needing
 * context are data classes carrying the clicked item, button, banner, action or link.
 */
package app.myplan

import androidx.compose.ui.text.LinkAnnotation
import app.servicedetails.ServiceDetailsRow
import app.tariff.ParameterItem
import app.usage.SolnoDorButton
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import braretra.DigitalServiceItem
import lordenix.PromoPlaceholderBanner
import servicedetails.ServiceDetailsBottomSheetListItem

/**
 * Being sealed, a when expression over UiEvent with no else branch must cover every case, so
 * adding a case here breaks such handlers until they handle it.
 */
sealed interface UiEvent {

    /**
     * Data class equality is structural, so two clicks carrying equal actions produce equal
     * events.
     */
    data class OnRenteZoButtonClicked(
        val actionItem: DaldaVexAction,
    ) : UiEvent

    /**
     * Each bottom sheet has its own dismiss object, so the receiver can tell which sheet closed
     * without any payload.
     */
    data object OnRenteZoBottomSheetRenteZoDetailsDismiss : UiEvent

    data object OnRenteZoBottomSheetSimpleDismiss : UiEvent

    data object OnRenteZoBottomSheetTorteDexDismiss : UiEvent

    data class OnRenteZoParameterItemClicked(
        val parameterItem: ParameterItem,
    ) : UiEvent

    data class OnRenteZoBottomSheetRenteZoDetailsParameterItemClicked(
        val parameterItem: ParameterItem,
    ) : UiEvent

    data object OnTorteDexInfoTooltipClicked : UiEvent

    data class OnSolnoDorAddButtonClicked(
        val addButton: SolnoDorButton,
    ) : UiEvent

    data object OnAvailableCreditButtonClicked : UiEvent

    data object OnDrabeVioButtonClicked : UiEvent

    data class OnBrareTraItemClicked(
        val item: DigitalServiceItem,
    ) : UiEvent

    data class OnBrareTraAddButtonClicked(
        val actionItem: DaldaVexAction,
    ) : UiEvent

    /**
     * Label clicks and value-hyperlink clicks carry the same ServiceDetailsRow type, so only the
     * case tells which part of the row was tapped.
     */
    data class OnServiceDetailsItemLabelSectionClicked(
        val item: ServiceDetailsRow,
    ) : UiEvent

    data class OnServiceDetailsItemValueHyperlinkClicked(
        val item: ServiceDetailsRow,
    ) : UiEvent

    data class OnPromoPlaceholderBannerClicked(
        val banner: PromoPlaceholderBanner,
    ) : UiEvent

    data object OnServiceDetailsOverflowMenuClicked : UiEvent

    data object OnServiceDetailsDialogLostCardConfirmButtonClicked : UiEvent

    data object OnServiceDetailsDialogLostCardDismiss : UiEvent

    data object OnServiceDetailsBottomSheetStatusInfoDismiss : UiEvent

    data object OnServiceDetailsBottomSheetStatusInfoPrimaryButtonClicked : UiEvent

    data object OnServiceDetailsBottomSheetStatusInfoSecondaryButtonClicked : UiEvent

    data object OnServiceDetailsBottomSheetServiceDetailsDismiss : UiEvent

    data class OnServiceDetailsBottomSheetServiceDetailsItemClicked(
        val item: ServiceDetailsBottomSheetListItem,
    ) : UiEvent

    data object OnServiceDetailsBottomSheetContractEndDateDismiss : UiEvent

    data object OnServiceDetailsBottomSheetContractEndDatePrimaryButtonClicked : UiEvent

    data object OnServiceDetailsBottomSheetContractEndDateSecondaryButtonClicked : UiEvent

    data class OnServiceDetailsPrimaryButtonClicked(
        val actionItem: DaldaVexAction,
    ) : UiEvent

    /**
     * Carries the Compose LinkAnnotation itself, so the receiver can read its URL or clickable
     * tag.
     */
    data class OnCustomHyperLinkButtonClicked(
        val linkAnnotation: LinkAnnotation,
    ) : UiEvent

    /**
     * Primary and secondary buttons share the DaldaVexAction payload type, so only the case tells
     * them apart.
     */
    data class OnServiceDetailsSecondaryButtonClicked(
        val actionItem: DaldaVexAction,
    ) : UiEvent
}
