/*
 * Adapts a plain function into a LiveData observer and passes each changed value straight to it.
 * Through FunctionAdapter, equality is based on the wrapped function, so two adapters around the
 * same function are treated as the same observer.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SelectHandlerObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * Hashes the wrapped function so that adapters which compare equal also share a hash code.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
