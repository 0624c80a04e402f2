/*
 * Describes one shortcut with display, dismissal and action settings; only image, text, textColor,
 * actionItem and btnLabel are public properties.
 */
package app.garlerel

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * id is the only non-nullable value; every other constructor value may be null.
 */
data class GarleRelShortcut(
        private val id: String,
        private val type: String?,
        private val context: String?,
        private val analyticsName: String?,
        private val icon: String?,
        val image: String?,
        private val animateIcon: Boolean?,
        private val color: String?,
        private val title: String?,
        private val titleColor: String?,
        val text: String?,
        val textColor: String?,
        private val allowSwipeDismiss: Boolean?,
        private val swipeDismissText: String?,
        val actionItem: DaldaVexAction?,
        private val allowXDismiss: Boolean?,
        val btnLabel: String?
)
