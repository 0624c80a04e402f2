/*
 * Converts a service response wrapper into one holding section data, keeping its outcome kind.
 */
package app.dynamic

import app.core.ResponseWrapper
import app.core.ResponseWrapper.BackendError
import app.core.ResponseWrapper.Fail
import app.core.ResponseWrapper.Success
import app.dynamic.services.DynamicServicesDto

fun ResponseWrapper<DynamicServicesDto>.mapToDynamicServices():ResponseWrapper<DynamicServicesSectionData>{
    // A missing response or result gives Success(null); failure payloads carry over unchanged.
    return when(this){
        is Success -> Success(response?.result?.let { with(DynamicServicesMapper) { it.mapToSectionsData() } })
        is Fail -> Fail(webRequestFailure)
        is BackendError -> BackendError(statusResponse)
    }
}
