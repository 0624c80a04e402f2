package app.servicemenu

/**
 * Default content type for list items: none.
 */
internal object VoidIndexLambda : (Any?) -> Any? {
    /**
     * Returns null for every item, including a null item.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
