/*
 * Draws one grid cell per shortcut: renderItem takes the BoxedShortcut at the given index and
 * passes its title, badge background colour, text colour and resolved image URL to
 * ShortcutComponent. A click runs an ItemClickCallback, which hands the item's action to the two
 * handlers held by this class.
 */
package app.servicemenu

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.myplan.compose.ComposeUtils
import app.shortcuts.BoxedShortcut
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import services.ServicesAction
import servicemenu.components.ShortcutComponent

/**
 * Renders a single shortcut item of the grid.
 */
internal class GridItemsContent(
    private val items: List<BoxedShortcut>,
    private val context: Context,
    private val onActionItem: (DaldaVexAction?) -> Unit,
    private val onSubmitAction: (ServicesAction) -> Unit
) {

    @Suppress("ConvertLambdaToReference")
    @Composable
    fun LazyGridItemScope.renderItem(index: Int) {
        // index must be inside items, or the lookup throws.
        val item = items[index]
        ShortcutComponent(
            title = item.title,
            iconBgColorHex = item.badge?.backgroundColor,
            textColor = item.textColor,
            icon = ComposeUtils.getImageUrl(context, item.image),
            // Use the remembered click handler
            onShortcutClick = remember(item, onActionItem, onSubmitAction) {
                // A new callback is built only when the item or either handler changes, so
                // recompositions reuse the same click lambda.
                ItemClickCallback(item, onActionItem, onSubmitAction)
            }
        )
    }
}
