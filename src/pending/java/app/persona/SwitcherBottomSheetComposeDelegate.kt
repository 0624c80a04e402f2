/*
 * Shows a Compose modal bottom sheet inside the given ComposeView where the user picks or edits a
 * persona. Callers set the callback properties, then call setVisible or showHideBottomSheet, which
 * hand a content lambda to showComposeContent. In that lambda, remembered state tracks whether the
 * sheet is composed, which of two screen modes is active and a persona-limit flag. A
 * LaunchedEffect keyed on the visible argument animates the sheet in or out. MAIN mode renders
 * PersonaSwitcherContent and EDIT mode renders PersonaEditContent, both fed from the same
 * PersonaSwitcherData.
 */
package app.persona

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.compose.ComposeDelegate
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.SizeTokens
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import bottomsheet.CustomBottomSheet
import kotlinx.coroutines.launch

class SwitcherBottomSheetComposeDelegate(
    private val bottomSheet: ComposeView,
) : ComposeDelegate() {

    /**
     * Runs when either screen is dismissed and also when the info icon is tapped, in which case it
     * runs before onInfoIconClick.
     */
    var onDismissListener: (() -> Unit)? = null
    var onInfoIconClick: ((DaldaVexAction) -> Unit)? = null
    var onPersonaClick: ((PersonaSwitcherData.PersonaRow) -> Unit)? = null
    /**
     * Forwarded unchanged to PersonaEditContent; this class never invokes it itself.
     */
    var onSaveBtnClick: ((String,String) -> Unit)? = null
    /**
     * Called with false only when the MAIN screen is dismissed; dismissing the EDIT screen does
     * not call it.
     */
    var rotateArrow: ((Boolean) -> Unit)? = null

    /**
     * Copy of the sheet's currentValue, refreshed each time the content lambda recomposes; it
     * stays Hidden until the first composition. Inside the lambda a local sheetState shadows this
     * property, so the assignment uses the qualified this.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    var sheetState: SheetValue = SheetValue.Hidden
    companion object {
        /**
         * Read when the EDIT screen is composed, so it must be assigned before screenMode switches
         * to EDIT; reading it unassigned throws UninitializedPropertyAccessException.
         */
        lateinit var currentPersona: PersonaSwitcherData.PersonaRow

    }

    /**
     * The inline content id "title" must match the key in createInlineContent's map, otherwise the
     * icon is not drawn and "[icon]" is shown as alternate text.
     */
    private fun createTitle(title: String): AnnotatedString = buildAnnotatedString {
        append(title)
        appendInlineContent("title", "[icon]")
    }

    // The "title" inline content is a clickable info icon placed after the title text
    private fun createInlineContent(daldaVexAction: DaldaVexAction?): Map<String, InlineTextContent> {
        // The placeholder is a square of SizeTokens.mediumBiggest on each side, centred on the
        // text line so the icon lines up with the title.
        return mapOf(
            "title" to InlineTextContent(
                Placeholder(
                    SizeTokens.mediumBiggest, SizeTokens.mediumBiggest,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = 2131231192),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = SpacingTokens.infoIconStart, top = SpacingTokens.infoIconTop)
                        .clickable {
                            // The sheet is dismissed first; when daldaVexAction is null, the tap
                            // only dismisses and onInfoIconClick is never called.
                            onDismissListener?.let { it() }
                            daldaVexAction?.let { onInfoIconClick?.invoke(it) }
                        },
                    tint = ColorPalette.iconTint
                )
            }
        )
    }

    ////////////Delegates functions//////////

    fun setVisible(visible:Boolean) {
        // Passes no PersonaSwitcherData, so only the show/hide effect takes effect and the content
        // block under showBottomSheet composes nothing.
        showHideBottomSheet(
            visible  = visible
        )
    }

    //Show hide bottom sheet
    @OptIn(ExperimentalMaterial3Api::class)
    fun showHideBottomSheet(
        visible: Boolean,
        action: PersonaSwitcherData? = null
    ) {
        showComposeContent(bottomSheet) {
            val coroutineScope = rememberCoroutineScope()
            // skipPartiallyExpanded makes show() go straight to the fully expanded state.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            // Starts false and only the visible branch of the effect sets it to true; the dismiss
            // callbacks set it back to false. A hide through visible=false only animates
            // sheetState and leaves this flag true.
            var showBottomSheet by remember { mutableStateOf(value = false) }
            this@SwitcherBottomSheetComposeDelegate.sheetState = sheetState.currentValue
            var isPersonaLimitReached by remember { mutableStateOf(value = false) }
            // Each new composition starts in MAIN; the dismiss and back callbacks also reset it to
            // MAIN, so a reopened sheet shows the list first.
            var screenMode by remember { mutableStateOf(ScreenMode.MAIN) }

            val toggleScreenMode = {
                screenMode = when (screenMode) {
                    ScreenMode.MAIN -> ScreenMode.EDIT
                    ScreenMode.EDIT -> ScreenMode.MAIN
                }
            }
            // Handed to both content composables so they can flip the flag that MAIN renders and
            // that the dismiss and back callbacks clear.
            val togglePersonaLimitReached = { isPersonaLimitReached = !isPersonaLimitReached }

            // Keyed on visible, so it runs on the first composition and again whenever a different
            // visible value recomposes this lambda.
            LaunchedEffect(visible) {
                if (visible) {
                    showBottomSheet = true
                    coroutineScope.launch { sheetState.show() }
                } else {
                    coroutineScope.launch { sheetState.hide() }
                }
            }

            // Example: with screenHeightDp of 800, maxHeight is 800 × 0.55 = 440.dp. Only the MAIN
            // sheet applies it; the EDIT sheet gets no height modifier.
            val fraction = 0.55
            val screenHeight = LocalConfiguration.current.screenHeightDp.dp
            val maxHeight = (screenHeight.value * fraction).dp

            // Nothing is composed, and so no sheet is drawn, until the effect has set
            // showBottomSheet, and also only when an action was supplied.
            if (showBottomSheet) {
                action?.let {
                    when (screenMode) {
                        ScreenMode.MAIN -> {
                            // The plain title is empty so that titleAnnotated supplies the text
                            // together with the trailing clickable info icon.
                            CustomBottomSheet.bottomSheet(
                                title =  "",
                                modifier = Modifier.height(maxHeight),
                                titleAnnotated = createTitle(it.personaTitle()),
                                inlineTextContent = createInlineContent(it.infoAction()),
                                onDismissRequest = {
                                    showBottomSheet = false
                                    onDismissListener?.let{ it() }
                                    rotateArrow?.let{ it(false) }
                                    isPersonaLimitReached = false
                                },
                                startPadding = SpacingTokens.large,
                                endPadding = DragHandleDimens.dragHandleWidth
                            ) {
                                PersonaSwitcherContent(
                                    it,
                                    onPersonaClick,
                                    toggleScreenMode,
                                    togglePersonaLimitReached,
                                    isPersonaLimitReached
                                )
                            }
                        }
                        // Back returns to MAIN without closing the sheet, while dismiss closes it
                        // and also resets the mode for the next opening.
                        ScreenMode.EDIT -> {
                            CustomBottomSheet.bottomSheet(
                                title = it.editInfo().title(),
                                onDismissRequest = {
                                    showBottomSheet = false
                                    onDismissListener?.let{ it() }
                                    screenMode = ScreenMode.MAIN
                                    isPersonaLimitReached = false
                                },
                                startPadding = SpacingTokens.large,
                                endPadding = DragHandleDimens.dragHandleWidth,
                                showBackButton = true,
                                onBackClick = {
                                    screenMode = ScreenMode.MAIN
                                    isPersonaLimitReached = false
                                }
                            ) {
                                // Uses the companion's currentPersona rather than anything taken
                                // from the action.
                                PersonaEditContent(
                                    it.editInfo(),
                                    currentPersona,
                                    onSaveBtnClick,
                                    toggleScreenMode,
                                    togglePersonaLimitReached
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    ////////////Delegates functions END//////////
}
