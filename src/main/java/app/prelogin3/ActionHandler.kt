/*
 * Contract mapping a LegalParam to a title and a nullable DaldaVexAction to a LinkAnnotation click
 * callback.
 */
package app.prelogin3

import androidx.compose.ui.text.LinkAnnotation
import app.prelogin2.LegalParam
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

interface ActionHandler {

  fun getTitle(legalParam: LegalParam): String
  fun handleAction(action: DaldaVexAction?): (LinkAnnotation) -> Unit
}
