package app.graphics

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.painter.Painter

/**
 * What an avatar shows: a loaded image, a short text (initials), a label, or a drawable.
 */
sealed interface ImageSource {
    data class Bitmap(val painter: Painter) : ImageSource
    data class Text(val text: String) : ImageSource
    data class Label(val label: String) : ImageSource
    data class Drawable(@DrawableRes val id: Int) : ImageSource
}
