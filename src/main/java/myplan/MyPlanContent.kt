/*
 * Draws the My Plan screen as one vertically scrolling column built from a MyPlanState. Content
 * sections are drawn only when their data is present, and bottom sheets and a dialog are drawn
 * only while their state field is non-null. The composable keeps no state of its own beyond the
 * scroll position. Every user action is forwarded unchanged to a caller-supplied callback, so what
 * appears on the next recomposition depends entirely on how the caller updates the state.
 */
package myplan

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import availablecredit.AvailableCreditSection
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import app.drabevio.DrabeVioSection
import app.core.ResponseWrapper
import dialog.BasicDialogVertical
import braretra.BoxItem
import braretra.DigitalServiceItem
import app.braretra.BrareTraCard
import tortedex.TorteDexBottomSheet
import app.myplan.MyPlanState
import solnodor.SolnoDorSection
import lordenix.PromoPlaceholderBanner
import lordenix.LordeNixSection
import app.servicedetails.ServiceDetails
import app.servicedetails.ServiceDetailsRow
import servicedetails.ServiceDetailsBottomSheetListItem
import servicedetails.showBottomSheet
import servicedetails.bottomsheets.status.ContractEndDateBottomSheet
import servicedetails.bottomsheets.status.StatusInfoBottomSheet
import app.tariff.ParameterItem
import compose.rentezo.RenteZo
import tariff.carddetails.RenteZoDetailsBottomSheet
import tariff.simplebottomsheet.RenteZoSimpleBottomSheet
import app.theme2.SpacingTokens
import app.usage.SolnoDorButton

/**
 * Callbacks are grouped by the section or sheet that fires them, and the caller's modifier is
 * applied only to the outer Column, never to a section. Sections are emitted in a fixed order:
 * RenteZo, service details, available credit, DrabeVio, SolnoDor, BrareTra and LordeNix, followed
 * by the sheets and the dialog.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyPlanContent(
    state: MyPlanState,
    onTorteDexInfoTooltipClicked: () -> Unit,
    onRenteZoParameterItemClicked: (ParameterItem) -> Unit,
    onRenteZoButtonClicked: (DaldaVexAction) -> Unit,
    onRenteZoBottomSheetRenteZoDetailsDismiss: () -> Unit,
    onRenteZoBottomSheetRenteZoDetailsParameterItemClicked: (ParameterItem) -> Unit,
    onRenteZoBottomSheetSimpleDismiss: () -> Unit,
    onRenteZoBottomSheetTorteDexDismiss: () -> Unit,
    onServiceDetailsOverflowMenuClicked: () -> Unit,
    onServiceDetailsItemLabelSectionClicked: (ServiceDetailsRow) -> Unit,
    onServiceDetailsItemValueHyperlinkClicked: (ServiceDetailsRow) -> Unit,
    onServiceDetailsPrimaryButtonClicked: (DaldaVexAction) -> Unit,
    onServiceDetailsSecondaryButtonClicked: (DaldaVexAction) -> Unit,
    onServiceDetailsBottomSheetServiceDetailsDismiss: () -> Unit,
    onServiceDetailsBottomSheetServiceDetailsItemClicked: (ServiceDetailsBottomSheetListItem) -> Unit,
    onServiceDetailsDialogLostCardDismiss: () -> Unit,
    onServiceDetailsDialogLostCardConfirmButtonClicked: () -> Unit,
    onServiceDetailsBottomSheetStatusInfoDismiss: () -> Unit,
    onServiceDetailsBottomSheetStatusInfoPrimaryButtonClicked: () -> Unit,
    onServiceDetailsBottomSheetStatusInfoSecondaryButtonClicked: () -> Unit,
    onServiceDetailsBottomSheetContractEndDateDismiss: () -> Unit,
    onServiceDetailsBottomSheetContractEndDatePrimaryButtonClicked: () -> Unit,
    onServiceDetailsBottomSheetContractEndDateSecondaryButtonClicked: () -> Unit,
    onAvailableCreditButtonClicked: () -> Unit,
    onDrabeVioButtonClicked: () -> Unit,
    onSolnoDorAddButtonClicked: (SolnoDorButton) -> Unit,
    onBrareTraAddButtonClicked: (DaldaVexAction) -> Unit,
    onBrareTraBoxItemClicked: (BoxItem) -> Unit,
    onBrareTraItemClicked: (DigitalServiceItem) -> Unit,
    onPromoPlaceholderBannerClicked: (PromoPlaceholderBanner) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Overscroll effect is disabled for the scrolling content
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Horizontal inset shared by most sections. usageSection and LordeNixSection do
        // not receive it, so they are laid out without this inset.
        val sectionModifier = Modifier.padding(horizontal = SpacingTokens.medium)

        // Because both paddings come after verticalScroll in the chain, they pad the scrolled
        // content rather than the viewport, so they scroll with it. The spacedBy gap goes only
        // between children that are actually emitted, so a hidden section leaves no empty gap
        // behind.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = SpacingTokens.medium)
                .padding(bottom = SpacingTokens.large),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBiggest),
            horizontalAlignment = Alignment.Start,
        ) {
            (state.renteZoResponseWrapper as? ResponseWrapper.Success)?.response?.apply {
                // The safe cast turns any wrapper that is not a Success into null, and a Success
                // with a null response also yields null, so both cases skip the card. Inside
                // apply, this is the unwrapped response.
                RenteZo(
                    data = this,
                    onTorteDexInfoTooltipClicked = onTorteDexInfoTooltipClicked,
                    onParameterItemClicked = onRenteZoParameterItemClicked,
                    onButtonClicked = onRenteZoButtonClicked,
                    modifier = sectionModifier
                )
            }

            (state.serviceDetailsResponseWrapper as? ResponseWrapper.Success)?.response?.apply {
                // The same Success-and-non-null gate as RenteZo applies here. Label taps and
                // hyperlink taps both pass back the ServiceDetailsRow, so the caller can tell
                // which row was hit.
                ServiceDetails(
                    serviceDetailsData = this,
                    onItemLabelSectionClicked = onServiceDetailsItemLabelSectionClicked,
                    onItemValueHyperlinkClicked = onServiceDetailsItemValueHyperlinkClicked,
                    onPrimaryButtonClicked = onServiceDetailsPrimaryButtonClicked,
                    onSecondaryButtonClicked = onServiceDetailsSecondaryButtonClicked,
                    onOverflowMenuClicked = onServiceDetailsOverflowMenuClicked,
                    modifier = sectionModifier
                )
            }

            // availableCreditData and drabeVioData are plain nullable values rather than
            // response wrappers, so null is the only case that hides them.
            state.availableCreditData?.apply {
                // The button callback takes no argument, so the caller has to decide which action
                // it stands for.
                AvailableCreditSection(
                    data = this,
                    onButtonClicked = onAvailableCreditButtonClicked,
                    modifier = sectionModifier
                )
            }

            // The same null gate as available credit applies here, with no wrapper to unwrap.
            state.drabeVioData?.apply {
                // Like the credit section, this button callback carries no data.
                DrabeVioSection(
                    data = this,
                    onButtonClicked = onDrabeVioButtonClicked,
                    modifier = sectionModifier
                )
            }

            (state.solnoDorDataResponseWrapper as? ResponseWrapper.Success)?.response?.apply {
                // No modifier is passed to this section, so it is drawn without sectionModifier's
                // horizontal inset. The add callback receives the tapped SolnoDorButton.
                SolnoDorSection(
                    data = this,
                    onAddButtonClicked = onSolnoDorAddButtonClicked
                )
            }

            (state.brareTraResponseWrapper as? ResponseWrapper.Success)?.response?.apply {
                // Three separate callbacks let the caller tell the add button, a box item and a
                // digital service item apart.
                BrareTraCard(
                    data = this,
                    onAddButtonClicked = onBrareTraAddButtonClicked,
                    onBoxItemClicked = onBrareTraBoxItemClicked,
                    onItemClicked = onBrareTraItemClicked,
                    modifier = sectionModifier
                )
            }

            (state.lordeNixDataResponseWrapper as? ResponseWrapper.Success)?.response?.apply {
                // No modifier is passed here either, so this section has no horizontal inset. The
                // tapped banner is handed back to the caller.
                LordeNixSection(
                    data = this,
                    onBannerClicked = onPromoPlaceholderBannerClicked
                )
            }

            // Each sheet below is composed for as long as its field is non-null, and this function
            // never sets any of them to null itself. Closing a sheet therefore depends on the
            // caller clearing the field after its dismiss callback. If several fields are set at
            // once, each sheet is composed.
            state.renteZoRenteZoDetailsBottomSheet?.apply {
                // This sheet's parameter-item callback is separate from the RenteZo card's, so the
                // caller can tell which one was tapped.
                RenteZoDetailsBottomSheet(
                    data = this,
                    onDismiss = onRenteZoBottomSheetRenteZoDetailsDismiss,
                    onParameterItemClicked = onRenteZoBottomSheetRenteZoDetailsParameterItemClicked
                )
            }

            // This sheet is shown only while the state holds its data.
            state.renteZoSimpleBottomSheet?.apply {
                // Only a dismiss callback is wired, so the sheet reports nothing else back.
                RenteZoSimpleBottomSheet(
                    data = this,
                    onDismiss = onRenteZoBottomSheetSimpleDismiss
                )
            }

            // Whether this sheet shows depends on state alone. The card's tooltip callback only
            // notifies the caller.
            state.renteZoTorteDexBottomSheet?.apply {
                // Dismissing reports through its own callback, kept apart from the other RenteZo
                // sheets.
                TorteDexBottomSheet(
                    data = this,
                    onDismiss = onRenteZoBottomSheetTorteDexDismiss
                )
            }

            // This follows the same rule as the other sheets: it is visible only while the state
            // holds its data.
            state.serviceDetailsServiceDetailsBottomSheet?.apply {
                // Despite its name, this is a composable call like the sheets around it. The item
                // callback passes back the tapped ServiceDetailsBottomSheetListItem.
                showBottomSheet(
                    data = this,
                    onDismiss = onServiceDetailsBottomSheetServiceDetailsDismiss,
                    onItemClicked = onServiceDetailsBottomSheetServiceDetailsItemClicked
                )
            }

            // This is visible only while the status-info field is set.
            state.serviceDetailsStatusInfoBottomSheet?.apply {
                // The primary and secondary buttons take no arguments, so the caller acts on the
                // sheet data it already holds.
                StatusInfoBottomSheet(
                    data = this,
                    onDismiss = onServiceDetailsBottomSheetStatusInfoDismiss,
                    onPrimaryButtonClicked = onServiceDetailsBottomSheetStatusInfoPrimaryButtonClicked,
                    onSecondaryButtonClicked = onServiceDetailsBottomSheetStatusInfoSecondaryButtonClicked
                )
            }

            // This mirrors the status-info sheet, with its own dismiss and button callbacks.
            state.serviceDetailsContractEndDateBottomSheet?.apply {
                // Three no-argument callbacks map to dismiss, primary and secondary, in the same
                // way as the status sheet.
                ContractEndDateBottomSheet(
                data = this,
                onDismiss = onServiceDetailsBottomSheetContractEndDateDismiss,
                onPrimaryButtonClicked = onServiceDetailsBottomSheetContractEndDatePrimaryButtonClicked,
                onSecondaryButtonClicked = onServiceDetailsBottomSheetContractEndDateSecondaryButtonClicked
            )
            }

            // Inside apply, title, body and the button texts are read from the dialog state
            // object.
            state.serviceDetailsLostCardDialog?.apply {
                // The cancelButton text becomes the secondary label and confirmButton becomes the
                // primary label. A dismiss request and the primary tap each go to their own caller
                // callback.
                BasicDialogVertical(
                    onDismissRequest = onServiceDetailsDialogLostCardDismiss,
                    title = title,
                    body = body,
                    secondaryText = cancelButton,
                    primaryText = confirmButton,
                    tertiaryText = tertiaryButton,
                    primaryOnClick = onServiceDetailsDialogLostCardConfirmButtonClicked,
                    tertiaryOnClick = null
                )
            }
        }
    }
}
