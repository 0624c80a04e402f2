package bg.telenor.mytelenor.ws.beans

import Ah.c_2
import java.io.Serializable

class ActionParam: Serializable {
    @c_2("name")
    var name: String? = null

    @c_2("value")
    var value: String? = null

    /**
     * The no-arg constructor leaves name and value null.
     */
    constructor() {}

    constructor(name: String?, value: String?) {
        this.name = name
        this.value = value
    }

    /**
     * Equal when both name and value match, with null matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionParam) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }
}
