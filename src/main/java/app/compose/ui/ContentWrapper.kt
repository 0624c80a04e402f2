package app.compose.ui

import androidx.compose.runtime.Composable
import app.theme.YettelAppTheme

/**
 * Gives Compose content shown inside a non-Compose parent the app's theme, as the Compose screens
 * have it.
 */
@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    YettelAppTheme(content)
}
