/*
 * Supplies the app's Material 3 theme by wrapping content in a fixed light color scheme and the
 * shared typography.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import app.theme2.ColorPalette.neutralGrey50
import app.theme2.ColorPalette.neutralWhite
import app.theme2.ColorPalette.primaryNavyBlue

/**
 * Navy serves as primary, secondary and all on-background and on-surface colors. White is used for
 * text on primary and secondary.
 */
private val LightColorScheme = lightColorScheme(
    primary = primaryNavyBlue,
    onPrimary = neutralWhite,
    secondary = primaryNavyBlue,
    onSecondary = neutralWhite,
    background = neutralGrey50,
    onBackground = primaryNavyBlue,
    onSurface = primaryNavyBlue,
    onSurfaceVariant = primaryNavyBlue,
    surfaceContainerHighest = neutralWhite
)

@Composable
fun YettelAppTheme(
    content: @Composable () -> Unit
) {
    // No dark scheme is picked here, so content gets the light scheme whatever the system setting.
    MaterialTheme(
        colorScheme = LightColorScheme,
        typography = Typography,
        content = content
    )
}
