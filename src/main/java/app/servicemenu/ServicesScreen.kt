/*
 * Renders the services screen by handing every section wrapper in the state to
 * ResponseWrapperContent, with ServicesScreenContent as its success content using the supplied
 * modifier, and bottom padding taken from a dimension resource.
 */
package app.servicemenu

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.nodata.ResponseWrapperContent
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import services.ServicesAction
import services.ServicesState

@Composable
fun ServicesScreen(
    state: ServicesState,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
) {
    ResponseWrapperContent(
        responseWrappers = state.sections,
        successContent = { wrapperModifier ->
            ServicesScreenContent(
                screenState = state,
                modifier = wrapperModifier,
                onActionItem = onActionItem,
                onSubmitAction = onSubmitAction,
            )
        },
        modifier = Modifier.padding(bottom = dimensionResource(2131166677))
    )
}
