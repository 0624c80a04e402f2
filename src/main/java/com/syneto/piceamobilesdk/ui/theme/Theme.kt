/*
 * Picks one of two Material 3 color schemes that share the same primary blue: black background
 * when dark, white when light. It then wraps the composable content in MaterialTheme with that
 * scheme and the app Typography. The choice follows the system dark setting unless the caller
 * passes darkTheme.
 */
package com.syneto.piceamobilesdk.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val colorCompanion = Color

private val myDarkColorScheme: ColorScheme =
    darkColorScheme(
        primary = Color(ColorKt.getPrimaryBlue().toULong()),
        background = colorCompanion.Black
    )

private val myLightColorScheme: ColorScheme =
    lightColorScheme(
        primary = Color(ColorKt.getPrimaryBlue().toULong()),
        background = colorCompanion.White
    )

@Composable
fun MobileSDKTheme(
    darkTheme: Boolean =
        isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) myDarkColorScheme else myLightColorScheme,
        typography = Typography,
        content = content
    )
}
