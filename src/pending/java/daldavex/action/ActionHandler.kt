package daldavex.action

import P1.q_2
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

public interface ActionHandler {
    /**
     * The action may be null; the returned function takes a q_2.
     */
    public fun createHandler(action: DaldaVexAction?): (q_2) -> Unit

    public fun resolveString(text: String): String
}
