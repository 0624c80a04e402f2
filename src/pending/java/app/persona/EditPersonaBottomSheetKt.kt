/*
 * Shows a persona's icon and labels above a name field and a rename button. Each edit goes from
 * the field's callback into onNameChanged, which stores the text and then runs validateInput to
 * set the over-limit flag and the error text. The composable reads those three states back when it
 * recomposes. The text and the limit flag are kept with rememberSaveable, while the error text
 * uses plain remember. Saving runs the two screen-change callbacks, then passes the persona's
 * msisdn and the typed name to onSave.
 */
package app.persona

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import button.ButtonSizesPresets
import components.button.CustomTextButton
import components.button.TertiaryButtonColors
import components.divider.SectionDivider
import components.icon.IconBadge
import components.icon.IconBadgeSize
import components.icon.IconSource
import components.textfield.CustomTextField

@Composable
fun EditPersonaBottomSheetContent(
    editScreenData: PersonaSwitcherData.EditScreenData,
    personaRow: PersonaSwitcherData.PersonaRow,
    onSave: ((String, String) -> Unit)?,
    changeScreen: () -> Unit,
    changeScreenMode: () -> Unit,
) {
    // Names longer than this show the symbol limit error.
    val maxTextLength = 16
    // An empty string means no error; EditSection turns it into null for the field.
    val errorTextState = remember { mutableStateOf("") }
    val textState = rememberSaveable { createTextState() }
    val limitState = rememberSaveable { createLimitState() }
    // Both values are read during composition, so the sheet recomposes when onNameChanged writes
    // to the states.
    val text = getText(textState)
    val isLimitExceeded = isLimitExceeded(limitState)
    // One lambda captures every state and the limit, so each keystroke both stores and revalidates
    // the text.
    val onValueChange: (String) -> Unit = { newText ->
        onNameChanged(
            textState,
            maxTextLength,
            editScreenData,
            limitState,
            errorTextState,
            newText
        )
    }

    Column(
        modifier = Modifier.padding(top = SpacingTokens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight with fill = false lets the persona row shrink inside a constrained column without
        // stretching to fill the leftover height.
        PersonaSection(
            persona = personaRow,
            modifier = Modifier.weight(1f, fill = false).fillMaxWidth()
        )
        Box(modifier = Modifier.padding(top = SpacingTokens.medium)) {
            SectionDivider()
        }
        EditSection(
            editScreenData = editScreenData,
            text = text,
            onValueChange = onValueChange,
            isLimitExceeded = isLimitExceeded,
            errorMessage = getErrorMessage(errorTextState)
        )
        // The button is enabled only when the name is within the limit and not blank. For example,
        // "   " is disabled, 17 characters is disabled, and 16 characters is enabled.
        CustomTextButton(
            text = editScreenData.editPersonaRenameLabel,
            buttonSize = ButtonSizesPresets.buttonSizesLarge,
            customButtonColors = TertiaryButtonColors.tertiaryButtonColorsLightVariant,
            isEnabled = !isLimitExceeded && getText(textState).isNotBlank(),
            onClick = { onSaveClicked(changeScreen, changeScreenMode, onSave, personaRow, textState) }
        )
    }
}

/**
 * The screen callbacks run before onSave, and the name is read from the state at click time. When
 * onSave is null, only the screen changes happen.
 */
private fun onSaveClicked(
        changeScreen: () -> Unit,
        changeScreenMode: () -> Unit,
        onSave: ((String, String) -> Unit)?,
        personaRow: PersonaSwitcherData.PersonaRow,
        textState: MutableState<String>,
    ) {
        changeScreen()
        changeScreenMode()
        onSave?.invoke(personaRow.msisdn, getText(textState))
    }

private fun createTextState() = mutableStateOf("")

/**
 * These accessors are thin wrappers over MutableState.value reads and writes, used instead of
 * direct property access.
 */
private fun getText(text: MutableState<String>) = text.value

private fun setText(
    text: MutableState<String>,
    value: String,
) {
    text.value = value
}

private fun createLimitState() = mutableStateOf(false)

private fun isLimitExceeded(isLimitExceed: MutableState<Boolean>) = isLimitExceed.value

private fun setLimitExceeded(
    isLimitExceeded: MutableState<Boolean>,
    value: Boolean,
) {
    isLimitExceeded.value = value
}

private fun getErrorMessage(text: MutableState<String>) = text.value

private fun setErrorMessage(
    text: MutableState<String>,
    value: String,
) {
    text.value = value
}

/**
 * The text is written first, so validateInput reads back the value that was just stored.
 */
private fun onNameChanged(
    textState: MutableState<String>,
    maxLength: Int,
    editScreenData: PersonaSwitcherData.EditScreenData,
    limitState: MutableState<Boolean>,
    errorTextState: MutableState<String>,
    it: String,
) {
    setText(textState, it)
    validateInput(
        newText = getText(textState),
        maxLength = maxLength,
        limitState = limitState,
        errorTextState = errorTextState,
        editScreenData = editScreenData
    )
}

private fun validateInput(
    newText: String,
    maxLength: Int,
    editScreenData: PersonaSwitcherData.EditScreenData,
    limitState: MutableState<Boolean>,
    errorTextState: MutableState<String>,
) {
    // Length counts UTF-16 chars, and the comparison is strict. With maxLength 16, a 16-char name
    // passes and a 17-char name sets the flag.
    val isLimitExceeded = newText.length > maxLength
    setLimitExceeded(limitState, isLimitExceeded)
    // The error text is set from the flag on every edit. It is the symbol-limit label while over
    // the limit and empty otherwise, so the two never disagree after an edit.
    setErrorMessage(
        errorTextState,
        if (isLimitExceeded(limitState)) editScreenData.editPersonaSymbolLimitLabel else ""
    )
}

/**
 * EditSection holds no state of its own and only renders the text, the error flag and the message
 * it is given.
 */
@Composable
fun EditSection(
    editScreenData: PersonaSwitcherData.EditScreenData, text: String, onValueChange: (String) -> Unit,
    isLimitExceeded: Boolean, errorMessage: String
) {
    Box(
        modifier = Modifier.padding(top = SpacingTokens.medium).padding(bottom = SpacingTokens.mediumSmaller),
        contentAlignment = Alignment.TopStart
    ) {
        // isError and errorMessage come from the same validation, so the red state and its message
        // appear together.
        CustomTextField(
            value = text,
            onValueChange = onValueChange,
            label = editScreenData.editPersonaInputLabel,
            placeholder = editScreenData.editPersonaInputPlaceholder,
            isError = isLimitExceeded,
            errorMessage = if (errorMessage.isEmpty()) null else errorMessage
        )
    }
}

/**
 * The caller's modifier decides the row's width and weight, and the icon and text are spaced by a
 * fixed token gap.
 */
@Composable
fun PersonaSection(persona: PersonaSwitcherData.PersonaRow, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.mediumSmallest),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconBadge(
            IconSource.Resource(persona.icon),
            IconBadgeSize.L,
            backgroundColor = ColorPalette.tertiaryYellow,
            iconColor = ColorPalette.primaryNavyBlue
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = persona.name,
                color = ColorPalette.primaryNavyBlue,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.body
            )
            // Optional labels are skipped when null. Each label is held to one line with an
            // ellipsis, so long values cannot push the edit field down.
            persona.serviceTypeLabel?.let {
                Text(
                    text = it,
                    color = ColorPalette.primaryNavyBlue,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FontStyles.caption
                )
            }
            persona.subLabel?.let {
                Text(
                    text = it,
                    color = ColorPalette.primaryNavyBlue,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FontStyles.caption
                )
            }
        }
    }
}
