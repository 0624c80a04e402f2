/*
 * Draws the persona picker sheet: a scrolling list of persona rows above an optional button that
 * switches edit mode on and off. The sheet keeps no state of its own. The caller passes editMode
 * in and flips it through changeEditMode. Outside edit mode, tapping a row goes to onPersonaClick,
 * and the selected row shows a selected icon. In edit mode, rows can't be tapped, and each
 * editable row shows an edit icon that calls changeScreen and then PersonaTracker.trackPersona.
 */
package app.persona

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import button.ButtonSizesPresets
import components.button.customTextButton
import components.button.TertiaryButtonColors
import components.image.CustomImage
import components.image.ImageSize
import components.image.ImageSource
import icon.CustomIcon
import androidx.compose.material.Text

@Composable
fun PersonasBottomSheetContent(
    userProfile: PersonaSwitcherData,
    editMode: Boolean,
    onPersonaClick: ((PersonaSwitcherData.PersonaRow) -> Unit)?,
    changeScreen: () -> Unit,
    changeEditMode: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the list all the height the button leaves free, so the button stays
        // below the list however many personas there are.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(
                    bottom = SpacingTokens.medium
                ),
            contentAlignment = Alignment.TopStart
        ) {
            SetPersonas(
                userProfile = userProfile,
                editMode = editMode,
                changeScreen = changeScreen,
                onPersonaClick = onPersonaClick
            )
        }

        // Without isCanEditPersonas the button is left out entirely. The same changeEditMode
        // callback serves as both "edit" and "cancel", and only the label follows editMode.
        if (userProfile.isCanEditPersonas) {
            SetButton(
                text = if (editMode) userProfile.cancelEditPersonasBtnLabel else userProfile.editPersonasButtonLabel,
                onClick = changeEditMode
            )
        }
    }
}

@Composable
private fun SetButton(
    text: String,
    onClick: () -> Unit
) {
    customTextButton(
        text = text,
        sizes = ButtonSizesPresets.buttonSizesLarge,
        colors = TertiaryButtonColors.tertiaryButtonColorsLightVariant,
        onClick = onClick
    )
}

@Composable
private fun SetPersonas(
    userProfile: PersonaSwitcherData,
    editMode: Boolean,
    changeScreen: () -> Unit,
    onPersonaClick: ((PersonaSwitcherData.PersonaRow) -> Unit)?,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorPalette.whiteShade
            )
            .padding(
                top = SpacingTokens.mediumBigger
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.mediumBigger),

        ) {

        val personas = userProfile.personas

        // The msisdn is the item key, so each persona's row state stays with it if the list
        // changes order. Two personas with the same msisdn would make LazyColumn fail on a
        // duplicate key.
        items(
            items = personas,
            key = { persona -> persona.msisdn }
        ) { persona ->

            PersonaItem(
                persona = persona,
                editMode = editMode,
                changeScreen = changeScreen,
                onPersonaClick = onPersonaClick,
            )
        }
    }

}

// -------------------------------------------
// Persona Row
// -------------------------------------------

@Composable
private fun PersonaItem(
    modifier: Modifier = Modifier,
    persona: PersonaSwitcherData.PersonaRow,
    editMode: Boolean,
    changeScreen: () -> Unit,
    onPersonaClick: ((PersonaSwitcherData.PersonaRow) -> Unit)?,
) {

    // Rows are only selectable outside of edit mode
    val finalModifier =
        if (editMode) {
            // In edit mode there is no clickable, so tapping the row itself does nothing, and only
            // the edit icon reacts.
            modifier.fillMaxWidth()
        } else {
            modifier
                .fillMaxWidth()
                .clickable {
                    // onPersonaClick may be null. The row then still shows click feedback but the
                    // tap has no effect.
                    onPersonaClick?.invoke(persona)
                }
        }

    Row(
        modifier = finalModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f, fill = false) lets the image and text shrink, with the text ellipsizing, so
        // the trailing icon keeps its room. The group still doesn't stretch when its content is
        // short.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // persona.icon is always loaded as a URL image.
            CustomImage(
                source = ImageSource.Url(persona.icon),
                size = ImageSize.L,
                modifier = Modifier
                    .padding(end = SpacingTokens.mediumSmallest),
                backgroundColor = ColorPalette.imageBackground,
                contentColor = ColorPalette.primaryNavyBlue
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = persona.msisdnLabel,
                    style = FontStyles.fontStyle,
                    color = ColorPalette.primaryNavyBlue,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The second text line appears only when serviceTypeLabel is not null. Otherwise
                // the row shows just the msisdn label.
                persona.serviceTypeLabel?.let {
                    Text(
                        text = it,
                        style = TextStyles.textStyle,
                        color = ColorPalette.primaryNavyBlue,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }

        // Trailing icon: in edit mode with isEditable true it is the edit icon; outside edit mode
        // with isSelected true it is the selected icon. Any other combination, such as edit mode
        // on a non-editable persona, shows nothing there.
        if (editMode) {
            if (persona.isEditable) {
                // On tap, changeScreen runs first and the persona is tracked afterwards.
                CustomIcon(
                    icon = ImageVector.vectorResource(R.drawable.edit_icon_new),
                    size = SpacingTokens.mediumBiggest,
                    onClick = {
                        changeScreen()
                        PersonaTracker.trackPersona(persona)
                    },
                    tint = ColorPalette.primaryNavyBlue
                )
            }
        } else {
            if (persona.isSelected) {

                // No onClick is passed, so the selected icon only shows state.
                CustomIcon(
                    icon = ImageVector.vectorResource(R.drawable.icon_selected_card),
                    size = SpacingTokens.mediumBiggest,
                    tint = ColorPalette.primaryNavyBlue
                )
            }
        }
    }
}
