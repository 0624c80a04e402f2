/*
 * Treats a null Long as zero and returns others unchanged.
 */
package app.extensions

fun Long?.orZero(): Long {
    return this ?: 0L
}
