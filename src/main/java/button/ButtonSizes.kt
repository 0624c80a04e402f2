/*
 * Holds every size, padding, border and text-style value a button needs, so one instance fully
 * sizes a button.
 */
package button

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class ButtonSizes(
    val minHeight: Dp,
    val verticalPadding: Dp,
    val horizontalPadding: Dp,
    val paddingBetweenElements: Dp,
    val radius: Dp,
    val textStyle: TextStyle,
    val iconSize: Dp,
    val focusedBorderStrokeWidth: Dp,
    val focusedBorderStrokeRadius: Dp,
    val borderStrokeWidth: Dp,
)
