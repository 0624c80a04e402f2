/*
 * Holds a drawer's title, subtitle, optional selected tab id and elements, and extends
 * CacheableResponse.
 */
package app.model

import bg.telenor.mytelenor.ws.beans.CacheableResponse

data class ServicesBottomDrawerResult(
    val id: Int,
    val title: String,
    val subtitle: String,
    val selectedTabId: Int?,
    val bottomDrawerElements: List<BottomDrawerElementResult>
) : CacheableResponse()
