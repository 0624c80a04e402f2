package home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Pieces of the home screen's content that several sections share.
 */
class HomeModel {

    /**
     * One line of a section: a key and its value, or a single text.
     */
    class HomeElement : Serializable {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("text")
        var text: String? = null
    }
}
