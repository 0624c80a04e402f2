/*
 * Converts a pre-login response wrapper into a wrapper of PreLoginContentData and keeps the same
 * outcome kind.
 */
package app.prelogin2

import app.core.ResponseWrapper
import app.prelogin.PreLoginInfoResponse
import app.prelogin3.ActionHandler

/**
 * Maps PreLogin response to UI-ready model.
 *
 * @param actionHandler used to build hyperlinks for the legal template params.
 */
fun ResponseWrapper<PreLoginInfoResponse>.mapResult(
    locale: String,
    actionHandler: ActionHandler
): ResponseWrapper<PreLoginContentData> {

    // Only Success is mapped; Fail and BackendError pass their payload across unchanged.
    return when (this) {
        is ResponseWrapper.Success -> {
            // A success with no response or no result still stays Success, just with null data, so
            // callers must check the data.
            val data = response?.result?.let { result ->
                PreLoginContentMapper.toPreLoginContentData(
                    preLoginInfo = result,
                    currentLocale = locale,
                    actionHandler = actionHandler
                )
            }

            ResponseWrapper.Success(data)
        }

        is ResponseWrapper.Fail ->
            ResponseWrapper.Fail(webRequestFailure)

        is ResponseWrapper.BackendError ->
            ResponseWrapper.BackendError(statusResponse)
    }
}
