/*
 * Opting in is required because RippleConfiguration and LocalRippleConfiguration are experimental
 * Material3 APIs.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ui.ripple

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue

@Composable
fun CustomRippleConfigurationWrapper(
    rippleConfiguration: RippleConfiguration,
    vararg values: ProvidedValue<*>,
    content: @Composable () -> Unit,
) {
    // Provides the caller's values together with the given ripple configuration, so content and
    // its descendants draw ripples with that configuration.
    CompositionLocalProvider(
        *values,
        LocalRippleConfiguration provides rippleConfiguration,
        content = { content() },
    )
}
