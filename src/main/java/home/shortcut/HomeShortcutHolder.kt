/*
 * Immutable value carrying a home shortcut's title, optional title colour, image and action.
 */
package home.shortcut

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class HomeShortcutHolder(
        val title: String,
        val titleColor: String?,
        val image: String?,
        val actionItem: DaldaVexAction?)
