/*
 * Carries the focus group block; every field is nullable, so each may be absent.
 */
package servicesection

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class FocusGroupResult(val title: String?,
                            val subtitle: String?,
                            val img: String?,
                            val actionItem: DaldaVexAction?)
