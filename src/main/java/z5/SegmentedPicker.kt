/*
 * Draws a pill-shaped control that splits its width evenly among two or more text options and
 * slides a white rounded indicator behind the chosen one. SegmentedPicker builds a state object
 * once per options and color set, restarts its selection animation whenever the options or the
 * selected value change, and reads per-option text colors and the indicator position from it. A
 * custom Layout sizes every option and the indicator to one slot, places the indicator at an
 * offset taken from that state, then lays the options side by side. A tap only reports an index
 * through onOptionSelect, so the highlight moves only when the caller passes back a new
 * selectedOption.
 */
package z5

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.theme2.yettelFontFamily as appFontFamily

@Composable
fun SegmentedPicker(
    modifier: Modifier = Modifier, options: List<String>,
    selectedOption: String, onOptionSelect: (index: Int) -> Unit,
    icon: Int? = null,
    selectedColor: Color = ColorPalette.primaryNavyBlue,
    unselectedColor: Color = ColorPalette.primaryNavyBlue,
) {
    val pickerState = rememberMultiSelectorState(
        options,
        selectedOption,
        selectedColor,
        unselectedColor,
    )

    // Rejects empty and single-option lists with IllegalArgumentException.
    if (options.size < 2) {
        throw IllegalArgumentException("This composable requires at least 2 options")
    }

    // Keyed on options and selectedOption, so a new selection restarts the animation in a fresh
    // coroutine; indexOf yields -1 when selectedOption is not in options.
    LaunchedEffect(options, selectedOption) {
        pickerState.animateSelection(this, options.indexOf(selectedOption))
    }

    val textColors = pickerState.textColors()
    // One interaction source is shared by all options, and indication = null removes the press
    // ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .height(SpacingTokens.vast)
            .background(ColorPalette.backgroundGrey)
            .padding(horizontal = SpacingTokens.tiny)
    ) {
        Layout(
            content = {
                options.forEachIndexed { index, option ->
                    Row(
                        modifier = Modifier
                            .layoutId(PickerSlot.Option)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) { onOptionSelect(index) },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (icon != null) {
                            Icon(
                                painter = painterResource(icon), contentDescription = null,
                                modifier = Modifier
                                    .padding(start = SpacingTokens.tiny, end = SpacingTokens.extraSmall)
                                    .size(SpacingTokens.mediumBigger),
                                tint = ColorPalette.primaryNavyBlue
                            )
                        } else {
                            // Without an icon, this keeps a small start gap before the label.
                            Spacer(Modifier.width(SpacingTokens.tiny))
                        }
                        // Bold is chosen by string equality, so duplicate labels would all turn
                        // bold when one is selected.
                        Text(
                            text = option,
                            modifier = Modifier.padding(end = SpacingTokens.tiny),
                            color = textColors[index],
                            fontSize = 14.sp,
                            fontWeight = if (option == selectedOption) FontWeight.Bold else FontWeight.Normal,
                            fontFamily = appFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp
                        )
                    }
                }
                // The background
                Box(
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.tiny, vertical = SpacingTokens.extraSmall)
                        .layoutId(PickerSlot.Background)
                        .clip(RoundedCornerShape(100.dp))
                        .background(ColorPalette.neutralWhite)
                )
            }
        ) { measurables, constraints ->
            val optionWidth = constraints.maxWidth / options.size
            // Integer division leaves any remainder unused: a max width of 301 with 3 options
            // gives 100-pixel slots and one spare pixel at the end.
            val optionConstraints = Constraints.fixed(
                width = optionWidth, height = constraints.maxHeight
            )
            // Options are emitted before the background, and filter keeps that order, so each
            // placeable's index matches its option index.
            val selectableMeasurables = measurables
                .filter { it.layoutId == PickerSlot.Option }
                .map { measurable -> measurable.measure(optionConstraints) }

            // The Box's padding lies inside these fixed bounds, so the white indicator sits inset
            // within its slot.
            val backgroundPlaceable = measurables
                .first { it.layoutId == PickerSlot.Background }
                .measure(optionConstraints)

            layout(
                width = constraints.maxWidth,
                height = constraints.maxHeight
            ) {
                // The progress value is scaled by the slot width; for example, a progress of 1.0
                // with 100-pixel slots gives offset 100, the start of the second slot.
                val offset = (pickerState.indicatorProgress() * optionWidth).toInt()
                // Placed before the options so they are drawn over it; placeRelative mirrors
                // positions in right-to-left layouts.
                backgroundPlaceable.placeRelative(offset, 0)
                selectableMeasurables.forEachIndexed { index, placeable ->
                    placeable.placeRelative(optionWidth * index, 0)
                }
            }
        }
    }
}

/**
 * selectedOption is not a remember key, so it only sets the initial state, and later changes reach
 * the state through the LaunchedEffect.
 */
@Composable
private fun rememberMultiSelectorState(
    options: List<String>,
    selectedOption: String,
    selectedColor: Color,
    unselectedColor: Color,
) = remember(options, selectedColor, unselectedColor) {
    MultiSelectorStateImpl(options, selectedOption, selectedColor, unselectedColor)
}
