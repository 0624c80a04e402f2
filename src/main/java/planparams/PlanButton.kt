/*
 * Mutable button model that pairs a name with a DaldaVexAction; equality and hash use both fields.
 */
package planparams

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

class PlanButton {

    var name: String? = null
    var actionItem: DaldaVexAction? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanButton) return false


        if (name != other.name) return false
        if (actionItem != other.actionItem) return false

        return true
    }

    /**
     * Changing either field changes hashCode, so do not mutate an instance while it is held in a
     * hash-based collection.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (actionItem?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Button(name=$name, actionItem=$actionItem)"
    }
}
