/*
 * Describes one boxed shortcut tile: its id, visual type, title, image, an optional badge, its
 * text color and the action it triggers.
 */
package servicesection

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class BoxedShortcutResult(val id: Int,
                                val visualType: String,
                                val title: String,
                                val image: String,
                                val badge: BadgeResult?,
                                val textColor: String,
                                val actionItem: DaldaVexAction)
