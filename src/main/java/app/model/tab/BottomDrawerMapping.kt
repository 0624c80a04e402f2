/*
 * Converts a wrapped bottom drawer response into wrapped drawer data, mapping success payloads
 * through DataMapper and carrying failure details across unchanged.
 */
package app.model.tab

import app.core.ResponseWrapper
import app.model.ServicesBottomDrawerResponse

fun ResponseWrapper<ServicesBottomDrawerResponse?>.mapBottomDrawer(): ResponseWrapper<ServicesBottomDrawerData?> =
    when (this) {
        is ResponseWrapper.Success -> ResponseWrapper.Success(response?.result?.let {
            with(DataMapper) { it.mapServicesBottomDrawer() }
        })
        is ResponseWrapper.Fail -> ResponseWrapper.Fail(webRequestFailure)
        is ResponseWrapper.BackendError -> ResponseWrapper.BackendError(statusResponse)
    }
