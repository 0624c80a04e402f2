package paging

import app.core.ResponseWrapper
import app.dynamic.services.DynamicServicesDto
import app.model.ServicesBottomDrawerResponse
import servicesection.ServicesSectionResponse
import flow2.g_2

/**
 * isRefreshing and isLoading are separate states a consumer can check independently.
 */
interface PagedDataSource {
    val isRefreshing: Boolean
    val isLoading: Boolean
    /**
     * The page value is passed through as given, and each page is a separate stream.
     */
    fun getItemsPage(page: Int): g_2<ResponseWrapper<ServicesBottomDrawerResponse>>
    val topItems: g_2<ResponseWrapper<DynamicServicesDto>>
    val allItems: g_2<ResponseWrapper<ServicesSectionResponse>>
}
