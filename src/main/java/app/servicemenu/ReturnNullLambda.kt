/*
 * A mapper that ignores its argument and always returns null.
 */
package app.servicemenu

internal object ReturnNullLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
