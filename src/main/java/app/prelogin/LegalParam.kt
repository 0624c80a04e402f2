/*
 * A legal-text parameter identified by id, with optional name and action.
 */
package app.prelogin

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class LegalParam(val id: String, val name: String?, val actionItem: DaldaVexAction?)
