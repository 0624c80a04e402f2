/*
 * Holds one name/value pair that Gson fills from the "name" and "value" JSON keys and that Java
 * serialization can carry; equality and hash both use just these two fields, so equal pairs hash
 * alike.
 */
package bg.telenor.mytelenor.ws.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ActionParam: Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("value")
    var value: String? = null

    constructor() {}

    constructor(name: String?, value: String?) {
        this.name = name
        this.value = value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionParam) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        // Null fields hash as zero, e.g. a name hashing to 5 with a null value gives 31*5+0 = 155.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
