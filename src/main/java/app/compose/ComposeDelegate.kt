package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.compose.ui.ContentWrapper

/*
    This class is meant for support on non-compose parents.
 */

open class ComposeDelegate {

    /**
     * Wraps all content in ContentWrapper. Calling this again on the same view replaces its
     * earlier composition.
     */
    protected fun showComposeContent(composeView: ComposeView, content: @Composable () -> Unit) {
        composeView.setContent {
            ContentWrapper(content)
        }
    }


}
