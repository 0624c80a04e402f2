/*
 * Holds a button's label and its action; either may be null.
 */
package app.prelogin

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Button2(val name: String?, val actionItem: DaldaVexAction?) {
    /**
     * Output is labelled Button, not Button2.
     */
    override fun toString(): String {
        return "Button(name=$name, actionItem=$actionItem)"
    }
}
