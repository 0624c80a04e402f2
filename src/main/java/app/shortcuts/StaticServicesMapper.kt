/*
 * Converts a wrapped ServicesSectionResponse into wrapped StaticServicesSectionData and keeps the
 * same wrapper variant, passing failure and backend-error payloads through unchanged.
 */
package app.shortcuts

import app.core.ResponseWrapper
import servicesection.ServicesSectionResponse

fun ResponseWrapper<ServicesSectionResponse>.mapResult(): ResponseWrapper<StaticServicesSectionData> =
    when (this) {
        is ResponseWrapper.Success -> ResponseWrapper.Success(
            response?.result?.let { with(StaticServicesSectionMapper) { it.mapSection() } },
        )
        is ResponseWrapper.Fail -> ResponseWrapper.Fail(webRequestFailure)
        is ResponseWrapper.BackendError -> ResponseWrapper.BackendError(statusResponse)
    }
