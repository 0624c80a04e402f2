/*
 * Folds one value into a running hash, with null counting as 0: 1.combineHash(null) = 31, and
 * large results wrap as Int.
 */
package app.util.hash

object HashUtil {

    @JvmStatic
    fun Int.combineHash(value: Any?) = 31 * this + (value?.hashCode() ?: 0)
}
