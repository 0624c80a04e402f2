/*
 * Applies mapper to the element of list at the given index.
 */
package app.servicemenu

internal class ListItemLambda(
    private val mapper: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(list[index])
    }
}
