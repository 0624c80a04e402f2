/*
 * Draws a pill-shaped, single-line search field with a leading search icon and a trailing clear
 * icon. The caller owns the text: each edit goes out through onValueChange and comes back as
 * value. One interaction source feeds the text field and its decoration box, and the focus state
 * read from it picks the border and icon colors. Colors come from a SearchBarColors object, which
 * changes by enabled state, focus, or both.
 */
package ui.searchbar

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
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.u0_2
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.R
import focus.rememberFocusDependentValue
import icon.CustomIcon
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.TextStyles

@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String? = null,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    onTrailingIconClicked: () -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    colors: SearchBarColors = SearchBarDefaults.colors()
){
    // The interaction source is remembered so it survives recomposition. Because the field and its
    // DecorationBox share it, they agree on focus, and reading the state on the next line
    // recomposes the bar whenever focus changes.
    val interactionSource = remember { MutableInteractionSource() }
    val focused = interactionSource.collectIsFocusedAsState().value

    // These values reach every descendant, including the text field, so a custom selection
    // highlight from colors applies to text selected inside the field.
    CompositionLocalProvider(
        u0_2.s() provides rememberFocusDependentValue(focused),
        LocalTextSelectionColors provides colors.selectionColors(),
    ) {
        // The modifier order sets the look: the border is drawn on the outer bounds, then clip and
        // background fill the same rounded shape, and padding last insets the content. A 100.dp
        // corner radius makes fully round ends for any bar up to 200.dp tall.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .border(
                    SpacingTokens.borderWidth,
                    colors.borderColor(enabled, focused),
                    RoundedCornerShape(100.dp)
                )
                .clip(RoundedCornerShape(100.dp))
                .background(colors.backgroundColor(enabled))
                .padding(
                    horizontal = SpacingTokens.horizontalPadding,
                    vertical = SpacingTokens.contentSpacing
                ),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.contentSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon gets no click handler. It uses the same enabled and focus tint as
            // the clear icon.
            CustomIcon(
                ImageVector.vectorResource(R.drawable.ic_search),
                SpacingTokens.iconSize,
                tint = colors.iconColor(enabled, focused),
            )

            // weight(1f) gives the field all the width left after the icons. onValueChange is
            // passed straight through, so nothing shows until the caller feeds the new value back.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = SpacingTokens.textVerticalPadding),
                enabled = enabled,
                textStyle = TextStyles.default.merge(
                    TextStyle(color = colors.textColor(enabled), textAlign = TextAlign.Start)
                ),
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(ColorPalette.cursor),
                decorationBox = { innerTextField ->
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = true,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        placeholder = if (placeholder != null) {
                            {
                                // DecorationBox shows this only while value is empty. When
                                // placeholder is null, no slot is passed and an empty field shows
                                // nothing.
                                Text(
                                    text = placeholder,
                                    modifier = Modifier.weight(1f, fill = false),
                                    color = colors.placeholderColor(),
                                    textAlign = TextAlign.Start,
                                    style = TextStyles.default.merge(
                                        TextStyle(
                                            color = ColorPalette.neutralGrey400,
                                            textAlign = TextAlign.Start
                                        )
                                    ),
                                )
                            }
                        } else null,
                        // The row draws the rounded border, so the field's own outline stays invisible
                        colors = OutlinedTextFieldDefaults.colors(
                            disabledContainerColor = Color.Transparent,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            disabledBorderColor = Color.Transparent,
                            errorBorderColor = Color.Transparent,
                        ),
                        contentPadding = PaddingValues(SpacingTokens.textFieldPadding),
                    )
                },
            )

            // The clear icon appears only when value has a non-whitespace character. For example,
            // "a" shows it, while "" or "   " hides it.
            if (value.isNotBlank()) {
                // A click only calls onTrailingIconClicked and does not clear the text itself. The
                // caller must reset value, for example to "", for the field to empty.
                CustomIcon(
                    ImageVector.vectorResource(R.drawable.ic_clear),
                    SpacingTokens.iconSize,
                    onTrailingIconClicked,
                    colors.iconColor(enabled, focused),
                )
            }
        }
    }
}
