/*
 * Maps an index to a value by running mapper on list[index].
 */
package app.servicemenu

internal class ListIndexLambda(
    private val mapper: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(list[index])
    }
}
