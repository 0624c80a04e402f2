/*
 * Turns an index into a value by applying mapper to list[index].
 */
package app.servicemenu

internal class IndexedItemLambda(
    private val mapper: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(list[index])
    }
}
