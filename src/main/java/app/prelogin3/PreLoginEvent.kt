/*
 * Sealed set of pre-login inputs: drawer toggles, action items, permission and OpenID results, and
 * language changes, each handled as its own case.
 */
package app.prelogin3

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

internal sealed interface PreLoginEvent {

  data object OpenPreLoginDrawer : PreLoginEvent
  data object ClosePreLoginDrawer : PreLoginEvent
  data class OnHandleActionItem(
    val actionItem: DaldaVexAction,
  ) : PreLoginEvent
  /**
   * All three fields are nullable, so handlers must cope with a missing code, clientId or
   * codeChallenge.
   */
  data class OnActivityResultMyOpenId(
    val code: String?,
    val clientId: String?,
    val codeChallenge: String?,
  ) : PreLoginEvent
  data class OnReadPhoneStatePermissionResult(
    val screenSize: String,
    val clientId: String,
  ) : PreLoginEvent
  data class OnChangeLanguagePressed(
    val newLanguageLocale: String,
  ) : PreLoginEvent
}
