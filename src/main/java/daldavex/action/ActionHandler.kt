package daldavex.action

import androidx.compose.ui.text.LinkAnnotation
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

public interface ActionHandler {
    /**
     * The action may be null; the returned function takes the clicked LinkAnnotation.
     */
    public fun createHandler(action: DaldaVexAction?): (LinkAnnotation) -> Unit

    public fun resolveString(text: String): String
}
