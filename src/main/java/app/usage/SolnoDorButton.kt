/*
 * Holds a button's title, the DaldaVexAction attached to it, and an optional analytics name.
 */
package app.usage

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class SolnoDorButton(val title: String, val actionItem: DaldaVexAction, val analyticsName: String?)
