package app.ui.semantics

import C1.a_2
import D1.w_2
import M1.k_2
import M1.m_2
import M1.s_2
import M1.v_2
import V0.c_2
import androidx.compose.ui.platform.D1_2
import b2.q_2
import m1.e_2

/**
 * Return whether the node has a scroll action and a scroll range above zero.
 */
private fun hasScrollableRange(node: s_2): Boolean =
    node.getScrollAction() != null && m_2.a(node.w(), v_2.a_5.M())
        ?.let { it.a().invoke().toFloat() > 0f } == true

/**
 * Return the node's children.
 */
private fun s_2.getUnmergedChildren(): List<s_2> =
    this.l(false, false, false)

/**
 * Return the node's scroll action.
 */
fun s_2.getScrollAction(): (suspend (e_2) -> e_2)? =
    m_2.a(this.w(), k_2.a.v())


/**
 * Traverse the node's descendants, depth-first, and invoke the
 * callback on each descendant that has a scrollable range.
 *
 * Nodes matched by [D1_2.f], nodes whose config holds `v_2.a_5.f()` and nodes
 * with empty bounds are skipped together with their descendants. Nodes without
 * a scrollable range are not passed to the callback, but their children are visited.
 *
 * @param node The node whose descendants should be traversed.
 * @param depth We pass this to all of the callbacks as a descriptive parameter.
 * This allows us to track where in the traversal order each node is located.
 * We make depth a parameter because we need to compute depths relative to
 * the input node and not relative to the root node.
 * @param action The callback that consumes the found nodes.
 */
internal fun forEachDescendant(
    node: s_2,
    depth: Int = 0,
    action: (SemanticsDescendant) -> Unit
) {
    // Depth only grows at scrollable nodes: a scrollable child reports at 1, and a scrollable node
    // inside it reports at 2 through the nested call.
    val visitStack = c_2(arrayOfNulls<s_2>(16), 0)

    // Transfer all children to the stack at once
    visitStack.f(visitStack.m(), node.getUnmergedChildren())

    while (visitStack.m() != 0) {
        val child = visitStack.v(visitStack.m() - 1)
        if (D1_2.f(child) || child.w().g(v_2.a_5.f())) {
            continue
        }
        val coordinator = child.e() ?: a_2.c("Expected semantics node to have a coordinator.")
        val coordinates = coordinator.n1()
        val bounds = q_2.b(w_2.c(coordinates))
        if (bounds.k()) {
            continue
        }
        if (hasScrollableRange(child)) {
            // Don't descend into the children of nested scrollables here; they are
            // traversed by a nested call, one level deeper.
            action(SemanticsDescendant(child, depth + 1, bounds, coordinates))
            // This call visits the scrollable node's subtree with depths one higher, relative to
            // the original input node.
            forEachDescendant(child, depth + 1, action)
            // Skipping the push below keeps these children off this stack; otherwise they would be
            // reported twice, once at the wrong depth.
            continue
        }
        // Children of a non-scrollable node stay at the current depth, because that node is never
        // passed to the callback.
        visitStack.f(visitStack.m(), child.getUnmergedChildren())
    }
}
