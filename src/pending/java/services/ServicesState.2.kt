package services

import app.core.ResponseWrapper
import app.dynamic.SectionsData
import app.model.tab.ServicesBottomDrawerData
import app.shortcuts.StaticServicesSection

data class ServicesState(
    val dynamicServicesSectionData: ResponseWrapper<SectionsData>? = null,
    val staticServicesSectionDataWrapper: ResponseWrapper<StaticServicesSection?>? = null,
    val servicesBottomDrawerWrapper: ResponseWrapper<ServicesBottomDrawerData?>? = null,
    val isVisibleToUser: Boolean = false
) {
    /**
     * Static section first, then dynamic. Either entry is null until its wrapper has been set.
     */
    val sections: List<ResponseWrapper<*>?>
        get() = listOf(
            staticServicesSectionDataWrapper,
            dynamicServicesSectionData
        )
}
