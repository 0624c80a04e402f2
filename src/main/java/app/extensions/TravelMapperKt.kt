/*
 * Builds a DaldaVexAction that takes its type and action from a SimpleActionItem.
 */
package app.extensions

import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

fun SimpleActionItem.toDaldaVex(): DaldaVexAction {
    return DaldaVexAction().apply {
        type = this@toDaldaVex.type
        action = this@toDaldaVex.action
    }
}
