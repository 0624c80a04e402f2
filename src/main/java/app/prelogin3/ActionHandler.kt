package app.prelogin3

import text.LinkAnnotation
import app.prelogin2.LegalParam
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import select.SelectHandler

internal interface ActionHandler {

  fun getTitle(legalParam: LegalParam): String
  /**
   * The action may be null; the result is a handler over LinkAnnotation values.
   */
  fun handleAction(action: DaldaVexAction?): SelectHandler<LinkAnnotation, Unit>
}
