/*
 * Describes one story card: id, visual type, title, subtitle, icon, arrow flag and a required
 * action, plus an optional video, text color, analytics name and image.
 */
package servicesection

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class StoryResult(val id: Int,
                       val visualType: String,
                       val title: String,
                       val subtitle: String,
                       val video: String?,
                       val icon: String,
                       val textColor: String?,
                       val hasArrow: Boolean,
                       val actionItem: DaldaVexAction,
                       val analyticsName: String?,
                       val image: String?)
