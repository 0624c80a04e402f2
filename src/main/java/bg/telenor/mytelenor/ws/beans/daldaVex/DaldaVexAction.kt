/*
 * Pairs a type string with a NavigationAction, both filled by Gson from the "type" and "action"
 * keys, and exposes the same type again as id.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.NavigationAction
import java.io.Serializable

class DaldaVexAction: Serializable {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("action")
    var action: NavigationAction? = null

    /** The action type, as the rows that open an action read it. */
    val id: String?
        get() = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DaldaVexAction) return false

        if (type != other.type) return false
        if (action != other.action) return false

        return true
    }

    /**
     * Hashes only type; since equals also demands equal types, equal objects still share a hash,
     * and a null type hashes to zero.
     */
    override fun hashCode(): Int {
        return type?.hashCode() ?: 0
    }
}
