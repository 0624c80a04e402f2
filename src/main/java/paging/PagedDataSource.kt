package paging

import app.core.ResponseWrapper
import app.dynamic.services.DynamicServicesDto
import app.model.ServicesBottomDrawerResponse
import servicesection.ServicesSectionResponse
import kotlinx.coroutines.flow.Flow

/**
 * isStaticServicesSectionRunning and isDynamicServicesSectionsRunning are separate states a
 * consumer can check independently.
 */
interface PagedDataSource {
    fun isStaticServicesSectionRunning(): Boolean
    fun isDynamicServicesSectionsRunning(): Boolean
    /**
     * The drawer id is passed through as given, and each id is a separate stream.
     */
    fun callServicesBottomDrawer(drawerId: Int): Flow<ResponseWrapper<ServicesBottomDrawerResponse>>
    fun callDynamicServicesSectionsRequest(): Flow<ResponseWrapper<DynamicServicesDto>>
    fun callStaticServicesSection(): Flow<ResponseWrapper<ServicesSectionResponse>>
}
