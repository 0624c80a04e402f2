/*
 * Sealed set of one-off pre-login commands; because the interface is sealed, a when over
 * PreLoginEffect in this module can cover every case without an else branch.
 */
package app.prelogin3

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

internal sealed interface PreLoginEffect {

  data class HandleActionItem(
    val actionItem: DaldaVexAction,
    val analyticsName: String? = null,
  ) : PreLoginEffect
  data class SetCrashReporterUserIdAndCheckForMissingToken(
    val deviceId: String?,
  ) : PreLoginEffect
  data object CheckReadPhoneStatePermission : PreLoginEffect
  data object StartMainActivity : PreLoginEffect
  data class StartRegistrationPinActivity(
    val errorMessage: String?,
  ) : PreLoginEffect
  data class ChangeLanguage(
    val newLocale: String,
  ) : PreLoginEffect
}
