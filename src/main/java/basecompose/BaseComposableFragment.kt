/*
 * Hosts a Compose screen in a fragment. onCreateView inflates the base layout, and onViewCreated
 * fills that layout's ComposeView with the subclass's renderContent inside YettelAppTheme.
 * onDestroy disposes the subclass's view model, and shouldLoadContent decides whether any content
 * is rendered.
 */
package basecompose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.theme.YettelAppTheme
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.fragments.BaseFragment

abstract class BaseComposableFragment : BaseFragment() {

    abstract fun getViewModel(): BaseViewModel?

    override fun onDestroy() {
        super.onDestroy()
        getViewModel()?.dispose()
    }

    @Composable
    abstract fun renderContent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When shouldLoadContent() returns false, the inflated layout stays on screen with an
        // empty ComposeView.
        if (!shouldLoadContent()) return

        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        composeView.setContent {
            YettelAppTheme {
                renderContent()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This layout must contain a ComposeView with id composeView, which onViewCreated looks
        // up.
        return inflater.inflate(R.layout.fragment_compose_base, container, false)
    }
}
