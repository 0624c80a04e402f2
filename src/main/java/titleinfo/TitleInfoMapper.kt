package titleinfo

import app.hyperlink.TitleInfo
import app.plan.bundle.Shortcut
import daldavex.action.ActionHandler

/**
 * A shortcut shown as a link: the handler names its tag and builds its click from the shortcut's action.
 */
fun Shortcut.map(handler: ActionHandler): TitleInfo =
    TitleInfo(
        text = title.orEmpty(),
        tag = handler.resolveString(analyticsName.orEmpty()),
        onClick = handler.createHandler(actionItem),
    )
