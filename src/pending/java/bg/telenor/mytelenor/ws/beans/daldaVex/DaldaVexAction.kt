package bg.telenor.mytelenor.ws.beans.daldaVex

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.NavigationAction
import java.io.Serializable

class DaldaVexAction: Serializable {
    @c_2("type")
    var type: String? = null

    @c_2("action")
    var action: NavigationAction? = null

    /**
     * action is compared through NavigationAction.equals, so equality reaches down to url, label
     * and each param.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DaldaVexAction) return false

        if (type != other.type) return false
        if (action != other.action) return false

        return true
    }
}
