/*
 * Hosts a Compose screen in an activity: onCreate inflates a fixed layout and renders the
 * subclass's renderContent inside YettelAppTheme in its ComposeView, and onDestroy disposes the
 * subclass's view model.
 */
package basecompose

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.theme.YettelAppTheme
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.BaseActivity

abstract class BaseComposableActivity : BaseActivity() {

    abstract fun getViewModel(): BaseViewModel?

    @Composable
    abstract fun renderContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compose_base)

        val composeView = findViewById<ComposeView>(R.id.contentContainer)
        // The composition is disposed when the view tree's lifecycle owner is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        composeView.setContent {
            YettelAppTheme {
                renderContent()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null view model skips disposal.
        getViewModel()?.dispose()
    }
}
