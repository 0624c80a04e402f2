/*
 * One drawer entry: an image, its alternate text and an optional action.
 */
package app.prelogin

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class DrawerItem(val img: String?, val alt: String?, val actionItem: DaldaVexAction?)
