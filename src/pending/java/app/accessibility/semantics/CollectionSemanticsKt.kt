package app.accessibility.semantics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastReduce
import androidx.compose.ui.util.fastZipWithNext
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.math.abs

/**
 * Returns true when the summed horizontal spread of item centers exceeds the vertical spread;
 * callers then report one row of N columns.
 */
private fun isHorizontallyStacked(nodes: List<SemanticsNode>): Boolean {
    // Fewer than 2 items always count as stacked
    if (nodes.size < 2) return true

    // Sum all the distances between all subsequent items
    val delta = nodes.fastZipWithNext { a, b ->
        val aCenter = a.boundsInRoot.center
        val bCenter = b.boundsInRoot.center
        // Absolute differences ignore direction. For example, centers (0,0), (10,2) and (20,1) sum
        // to (20,3), so x wins and the result is true.
        Offset(x = abs(aCenter.x - bCenter.x), y = abs(aCenter.y - bCenter.y))
    }.fastReduce { acc, offset -> acc + offset }

    // Stacked when the x element of the summed offset is larger than the y element
    return delta.y < delta.x
}

/**
 * A role alone is enough here, even if the node has no selectable children.
 */
internal fun SemanticsNode.hasCollectionInfo(): Boolean =
    config.getOrNull(SemanticsProperties.CollectionInfo) != null ||
        config.getOrNull(SemanticsProperties.Role) != null

/**
 * Sets the collection info of [info].
 * 1. a node with a CollectionInfo uses that info
 * 2. otherwise, a node with a role uses its selectable children, laid out in one row or one column
 */
internal fun SemanticsNode.setCollectionInfo(info: AccessibilityNodeInfoCompat) {
    // If the current node's semantics have a CollectionInfo (non-null), then it is most likely a
    // container for a list of items described by CollectionItemInfo
    val collectionInfo = config.getOrNull(SemanticsProperties.CollectionInfo)
    if (collectionInfo != null) {
        // Row and column counts are passed as they are, with hierarchical false and selection mode
        // 0.
        val collectionInfoCompat = collectionInfo.toCollectionInfo()
        info.setCollectionInfo(collectionInfoCompat)
    } else {
        // Children are only gathered when the node has a role, so a node without one ends with an
        // empty list and no collection info.
        val selectableItems = mutableListOf<SemanticsNode>()
        if (config.getOrNull(SemanticsProperties.Role) != null) {
            children.fastForEach { child ->
                if (child.config.contains(SemanticsProperties.Selected)) {
                    selectableItems += child
                }
            }
        }

        if (selectableItems.isNotEmpty()) {
            // True gives rowCount 1 and columnCount equal to the item count; false gives the
            // reverse.
            val horizontallyStacked = isHorizontallyStacked(selectableItems)

            info.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    /* rowCount = */ if (horizontallyStacked) 1 else selectableItems.size,
                    /* columnCount = */ if (horizontallyStacked) selectableItems.size else 1,
                    /* hierarchical = */ false,
                    /* selectionMode = */ 0
                )
            )
        }
    }
}

/**
 * Set collection item info is required by TalkBack to announce list semantics
 */
internal fun SemanticsNode.setCollectionItemInfo(info: AccessibilityNodeInfoCompat) {
    config.getOrNull(SemanticsProperties.CollectionItemInfo)?.let {
        // A later step may overwrite this when the parent has a role and this node has a selected
        // state.
        info.setCollectionItemInfo(it.toCollectionItemInfo(this))
    }

    // If there's no parent, there's no point bothering
    val parent = parent ?: return

    // If a parent lacks a role, it's not treated as a collection
    if (parent.config.getOrNull(SemanticsProperties.Role) == null) {
        return
    }

    // A parent whose collection info has a negative row or column count is skipped
    if (
        parent.config.getOrNull(
            SemanticsProperties.CollectionInfo
        )?.hasNegativeIndex() == true
    ) {
        return
    }

    // Only nodes with a selected state get an item info
    if (config.contains(SemanticsProperties.Selected).not()) {
        return
    }

    val selectableItems = mutableListOf<SemanticsNode>()
    parent.children.fastForEach { child ->
        if (child.config.contains(SemanticsProperties.Selected)) {
            selectableItems += child
        }
    }

    if (selectableItems.isNotEmpty()) {
        val horizontallyStacked = isHorizontallyStacked(selectableItems)
        // The index is this node's position among its selectable siblings by place order. For
        // example, place orders 0, 2 and 5 with this at 5 give index 2.
        var index = 0
        selectableItems.fastForEach {
            if (it.layoutNode.placeOrder < this.layoutNode.placeOrder) {
                index += 1
            }
        }

        // The index goes in the column when stacked, otherwise in the row, matching the counts set
        // on the parent. A null result leaves info unchanged.
        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
            /* rowIndex = */ if (horizontallyStacked) 0 else index,
            /* rowSpan = */ 1,
            /* columnIndex = */ if (horizontallyStacked) index else 0,
            /* columnSpan = */ 1,
            /* heading = */ false,
            /* selected = */ config.getOrElse(SemanticsProperties.Selected) {
                false
            }
        )?.let(info::setCollectionItemInfo)
    }
}

/**
 * Used to skip parents whose declared counts are unknown or invalid.
 */
private fun CollectionInfo.hasNegativeIndex() = rowCount < 0 || columnCount < 0

private fun CollectionInfo.toCollectionInfo() = AccessibilityNodeInfoCompat.CollectionInfoCompat
    .obtain(rowCount, columnCount, false, 0)

/**
 * Selected comes from the node's config and defaults to false; heading is always false.
 */
private fun CollectionItemInfo.toCollectionItemInfo(node: SemanticsNode) =
    AccessibilityNodeInfoCompat.CollectionItemInfoCompat
        .obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, node.config.getOrElse(
            SemanticsProperties.Selected
        ) { false })
