/*
 * Pairs a text label with the color its box is drawn in.
 */
package app.usage

import androidx.compose.ui.graphics.Color

data class FlagBox(
    val label: String,
    val boxColor: Color,
)
