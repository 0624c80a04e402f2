/*
 * Draws a numeric keypad in Compose with digits 1 to 9 in three rows of three and a centered 0 row
 * beneath. Each key is a bordered square card that reports its digit through an optional callback.
 * DigitalKeyboardCompose records its own laid-out size in state and derives one square key side
 * from that size and a spacing chosen by height class. It then resolves outline and text colors
 * from branding or the theme and passes them unchanged to DigitalKeyboardKey for every key.
 * Disabled keys still render and receive taps, but they draw in the disable color and never invoke
 * the callback.
 */
package com.syneto.piceamobilesdk.common.widget.digitalKeyboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize

import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.px

import kotlin.math.min

@Composable
fun DigitalKeyboardCompose(
    screenSize: WindowSizeClass,
    isEnabled: Boolean = true,
    disableColor: Int,
    branding: Branding?,
    onClick: ((Int) -> Unit)? = null
) {
    // Starts as Size.Zero, so the first pass sizes keys from a zero area until
    // onGloballyPositioned stores the real size and recomposition recomputes the key side.
    var size by remember { mutableStateOf(Size.Zero) }
    // Medium height gets 24dp, Expanded gets 40dp, and Compact or any other class gets 16dp; the
    // same gap separates both rows and keys.
    val spaceBetween = when (screenSize.heightSizeClass) {
        WindowHeightSizeClass.Medium -> 24
        WindowHeightSizeClass.Expanded -> 40
        else -> 16
    }.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // Storing the measured size in state recomposes the column, so the key side
                // follows any later layout change.
                size = it.size.toSize()
            },
        verticalArrangement = Arrangement.spacedBy(spaceBetween, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keys must fit three columns across and four rows down the measured area
        val keyboardWidth = size.width.px - 2 * spaceBetween.value
        // For example, if the converted width is 360 and the height is 600 with 16dp spacing, the
        // candidates are (360 - 32) / 3 ≈ 109.3 and (600 - 48) / 4 = 138, so keys are 109.3dp and
        // limited by width.
        val keyWidth = min(keyboardWidth / 3, (size.height.px - 3 * spaceBetween.value) / 4).dp

        // A missing branding or missing color falls back to a theme color.
        val buttonsEnableOutline = branding?.getSecondaryButtonOutlineColor(LocalContext.current)
            ?.let { Color(it) }
            ?: MaterialTheme.colorScheme.surface

        val buttonsFontColor = branding?.getSecondaryButtonFontColor(LocalContext.current)
            ?.let { Color(it) }
            ?: MaterialTheme.colorScheme.onBackground

        // Every key uses the theme background as its card fill; branding affects only the outline
        // and the digit color.
        val backgroundColor = MaterialTheme.colorScheme.background

        (1..9 step 3).forEach { number ->
            Row(horizontalArrangement = Arrangement.spacedBy(spaceBetween)) {
                (number..number + 2).forEach { subNumber ->
                    DigitalKeyboardKey(
                        size = keyWidth,
                        key = subNumber,
                        isEnabled = isEnabled,
                        fontColor = buttonsFontColor,
                        backgroundColor = backgroundColor,
                        enableOutlineColor = buttonsEnableOutline,
                        disableColor = disableColor,
                        onClick = onClick
                    )
                }
            }
        }
        // The zero key sits alone in a fourth row with the same side and colors as the digit rows.
        Row(horizontalArrangement = Arrangement.Center) {
            DigitalKeyboardKey(
                size = keyWidth,
                key = 0,
                isEnabled = isEnabled,
                fontColor = buttonsFontColor,
                backgroundColor = backgroundColor,
                enableOutlineColor = buttonsEnableOutline,
                disableColor = disableColor,
                onClick = onClick
            )
        }
    }
}

@Composable
fun DigitalKeyboardKey(
    size: Dp,
    key: Int,
    isEnabled: Boolean,
    fontColor: Color,
    backgroundColor: Color,
    enableOutlineColor: Color,
    disableColor: Int,
    onClick: ((Int) -> Unit)?,
    darkTheme: Boolean = isSystemInDarkTheme()
) {
    // The same source feeds both clickable and collectIsPressedAsState, so the press overlay
    // follows only this key's touches.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    // With indication set to null, the default ripple is removed, and the overlay below is the
    // only press feedback.
    val keyboardModifier = Modifier
        .width(size)
        .height(size)
        .clickable(interactionSource = interactionSource, indication = null, onClick = { if (isEnabled) onClick?.invoke(key) })
    // When disabled, both the border and the digit use disableColor, which is read as an ARGB Int.
    val strokeColor = BorderStroke(1.dp, if (isEnabled) enableOutlineColor else Color(disableColor))
    Card(
        modifier = keyboardModifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = elevation,
        border = strokeColor
    ) {
        Box(modifier = Modifier.width(size).height(size), contentAlignment = Alignment.Center) {
            Text(
                text = key.toString(),
                color = if (isEnabled) fontColor else Color(disableColor),
                fontSize = 28.sp,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily.SansSerif
            )
            // The overlay is drawn after the Text, so while pressed, a translucent cyan layer
            // covers the digit and the card area.
            if (isPressed) {
                Box(modifier = Modifier.fillMaxSize().background(Color.Cyan.copy(alpha = 0.6f)))
            }
        }
    }
}
