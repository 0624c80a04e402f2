/*
 * Coroutine context element carrying a Float scale. By default it is stored and looked up under
 * the companion key ContextKey.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

interface FloatContextElement : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = ContextKey
    val scale: Float

    companion object ContextKey : CoroutineContext.Key<FloatContextElement>

}
