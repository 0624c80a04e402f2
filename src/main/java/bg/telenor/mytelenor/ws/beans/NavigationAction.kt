package bg.telenor.mytelenor.ws.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NavigationAction: Serializable {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("btnLabel")
    val btnLabel: String? = null

    /** The title of the screen the action opens (bundle menus). */
    @SerializedName("title")
    val title: String? = null

    @SerializedName("params")
    var params:  MutableList<ActionParam>? = null

    /** An action without a url leads nowhere, so views ignore clicks on it. */
    fun isEmpty(): Boolean = url.isNullOrEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses is, so subclass instances can compare equal. params compare element by element
        // through ActionParam.equals, and two null lists match.
        if (other !is NavigationAction) return false

        if (url != other.url) return false
        if (btnLabel != other.btnLabel) return false
        if (title != other.title) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (btnLabel?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }
}
