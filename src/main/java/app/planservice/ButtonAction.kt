/*
 * Holds a nullable button name and DaldaVexAction; toString labels the pair Button.
 */
package app.planservice

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class ButtonAction(
    val name: String?,
    val actionItem: DaldaVexAction?
) {
    override fun toString(): String {
        return "Button(name=$name, actionItem=$actionItem)"
    }
}
