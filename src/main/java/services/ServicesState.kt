/*
 * Holds what the services screen shows: wrappers for the static and dynamic sections, the bottom
 * drawer, and whether the screen is visible. sections lists the static wrapper, then the dynamic
 * one, with nulls included, and it is rebuilt on each read.
 */
package services

import app.core.ResponseWrapper
import app.dynamic.DynamicServicesSectionData
import app.model.tab.ServicesBottomDrawerData
import app.shortcuts.StaticServicesSectionData

data class ServicesState(
    val dynamicServicesSectionData: ResponseWrapper<DynamicServicesSectionData>? = null,
    val staticServicesSectionDataWrapper: ResponseWrapper<StaticServicesSectionData?>? = null,
    val servicesBottomDrawerWrapper: ResponseWrapper<ServicesBottomDrawerData?>? = null,
    val isVisibleToUser: Boolean = false
) {
    val sections: List<ResponseWrapper<*>?>
        get() = listOf(
            staticServicesSectionDataWrapper,
            dynamicServicesSectionData
        )
}
