/*
 * Draws a full-width, bordered, rounded text input row whose border, background, text and icon
 * colors are chosen from the enabled, error and focus state. One interaction source is shared by
 * the inner BasicTextField and the Material decoration box, and the focus flag it reports drives
 * every state-based color lookup and the values provided through CompositionLocalProvider.
 * Optional leading and trailing icons sit on either side of the text, which fills the width left
 * between them.
 */
package app.components.textfield

import M0.M
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults as MaterialTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.u0_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.focus.rememberFocusLocal
import app.theme2.HeadingStyles
import app.theme2.SpacingTokens
import icon.CustomIcon
import t1.d_2

/**
 * When the caller leaves maxLines out, its default is 1 if singleLine is true and Int.MAX_VALUE
 * otherwise. The default colors are fetched on each call unless the caller passes its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: String? = null,
    leadingIcon: d_2? = null,
    onLeadingIconClick: (() -> Unit)? = null,
    trailingIcon: d_2? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors()
) {
    // remember keeps the same source across recompositions. A new source on each pass would lose
    // the focus interactions that were already emitted.
    val interactionSource = remember { MutableInteractionSource() }
    // This becomes true when the text field emits a focus interaction and false when it is
    // cleared. Each change recomposes the row with the new colors.
    val focused by interactionSource.collectIsFocusedAsState()

        // Every composable inside the row, including both icons and the decoration box, reads
        // these two provided values. The first value is derived from the current focus flag.
        CompositionLocalProvider(
            u0_2.s() provides rememberFocusLocal(focused),
            M.b() provides colors.localColors()
        ) {
            // Modifier order matters here. The caller's modifier comes first, so its own sizing or
            // padding sits outside the border. The background is clipped to the same rounded shape
            // as the border, and the padding is applied inside it, so the text never touches the
            // edge.
            Row(
                modifier = modifier.fillMaxWidth().border(SpacingTokens.tiny, colors.borderColor(enabled, isError, focused), RoundedCornerShape(SpacingTokens.extraSmall)).clip(RoundedCornerShape(SpacingTokens.extraSmall)).background(colors.containerColor(enabled, isError, focused)).padding(horizontal = SpacingTokens.medium, vertical = SpacingTokens.xSmall),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is only composed when an icon state is given. Its click handler may
                // still be null and is passed through unchanged.
                if (leadingIcon!=null)
                CustomIcon(iconState = leadingIcon, iconSize = SpacingTokens.small, iconColor = colors.iconColor(enabled,isError,focused),onClick = onLeadingIconClick)
                // With fill set to true, weight(1f) makes the text take all the width the icons
                // leave. Text color comes from the same state-based lookup, merged over the
                // heading style.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.weight(1f, true),
                    enabled = enabled,
                    readOnly = readOnly,
                    textStyle = HeadingStyles.headings5T.merge(TextStyle(color = colors.textColor(enabled, isError, focused), textAlign = TextAlign.Start)),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = singleLine,
                    maxLines = maxLines,
                    minLines = minLines,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(colors.cursorColor()),
                    decorationBox = {
                            innerTextField->
                        MaterialTextFieldDefaults.DecorationBox(
                            value = value,
                            innerTextField = innerTextField,
                            enabled = enabled,
                            singleLine = singleLine,
                            visualTransformation = visualTransformation,
                            interactionSource = interactionSource,
                            isError = isError,
                            // The label is shown as the placeholder of the field
                            placeholder = if (label != null) {
                                {
                                    // The Material decoration box shows this placeholder only
                                    // while value is empty. labelColor takes no state, so the
                                    // label looks the same whether the field is focused or shows
                                    // an error.
                                    Text(
                                        text = label,
                                        modifier = Modifier.weight(1f, false),
                                        color = colors.labelColor(),
                                        textAlign = TextAlign.Start,
                                        style = HeadingStyles.headings5T,
                                    )
                                }
                            } else null,
                            colors = colors.decorationColors(),
                            contentPadding = PaddingValues(0.dp)
                        )
                    }
                )
                // Unlike the leading icon, this one is colored with trailingIconColor, so the two
                // icons can look different in the same state.
                if (trailingIcon!=null)
                CustomIcon(iconState = trailingIcon, iconSize = SpacingTokens.small, iconColor = colors.trailingIconColor(enabled,isError,focused),onClick = onTrailingIconClick)
            }
        }
}
