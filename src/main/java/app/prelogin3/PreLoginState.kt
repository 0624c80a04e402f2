/*
 * Immutable pre-login screen snapshot whose defaults are all false or null, meaning nothing is
 * loaded, shown or enabled.
 */
package app.prelogin3

import app.core.ResponseWrapper
import app.prelogin2.PreLoginContentData

data class PreLoginState(
  val isLoginButtonEnabled: Boolean = false,
  val preLoginInfoResponseWrapper: ResponseWrapper<PreLoginContentData>? = null,
  val isBottomSheetShown: Boolean = false,
  val isLoading: Boolean = false,
)
