package services

import app.core.ResponseWrapper
import app.dynamic.services.DynamicServicesDto
import app.model.ServicesBottomDrawerResponse
import app.shortcuts.StaticServicesSection

/**
 * Each wrapper is null until its first fetch result arrives. The drawer wrapper returns to null on
 * dismiss.
 */
internal data class ServicesState(
    val sections: ResponseWrapper<DynamicServicesDto>? = null,
    val staticServicesSectionDataWrapper: ResponseWrapper<StaticServicesSection>? = null,
    val servicesBottomDrawerWrapper: ResponseWrapper<ServicesBottomDrawerResponse>? = null,
    val isVisibleToUser: Boolean = false
)
