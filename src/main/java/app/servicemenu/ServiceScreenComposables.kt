/*
 * Holds two fixed-height spacer lambdas for lazy lists. headerLambda uses the
 * mediumBiggerExtraPlus token and footerLambda uses mediumSmallerExtra. Because they are object
 * values, the same lambda instances are reused on every composition.
 */
package app.servicemenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.SpacingTokens

internal object ServiceScreenComposables {

    val footerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = SpacingTokens.mediumSmallerExtra
            )
        )
    }

    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = SpacingTokens.mediumBiggerExtraPlus
            )
        )
    }
}
