package work

import androidx.lifecycle.y_2

/**
 * Basic implementation of [Operation2].
 */
internal class OperationImpl(
    private val state: y_2<Operation2.State>,
    override val future: com.google.common.util.concurrent.f_2<Operation2.State.SUCCESS>,
) : Operation2
