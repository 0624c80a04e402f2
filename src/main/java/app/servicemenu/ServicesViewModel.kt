/*
 * Loads the services screen and its see-all bottom drawer from a PagedDataSource and keeps the
 * results in ServicesState. handleAction routes each ServicesAction. FetchScreenData combines the
 * static-section and dynamic-sections flows and writes both mapped results in one update.
 * FetchBottomDrawerServices streams one drawer by id, and DismissSeeAllBottomSheet clears it.
 * Requests run in viewModelScope, and every state change goes through mutableState.update.
 */
package app.servicemenu

import app.core.ResponseWrapper
import app.dynamic.mapToDynamicServices
import app.dynamic.services.DynamicServicesDto
import app.model.tab.mapBottomDrawer
import app.shortcuts.mapResult
import basecompose.BaseComposableViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.PagedDataSource
import services.ServicesAction
import services.ServicesState
import servicesection.ServicesSectionResponse

internal class ServicesViewModel(
    private val servicesRepository: PagedDataSource
) : BaseComposableViewModel<ServicesState, ServicesAction, Any>(
    ServicesState()
) {

    override fun handleAction(action: ServicesAction) {
        when (action) {
            ServicesAction.FetchScreenData -> fetchScreenData()
            is ServicesAction.FetchBottomDrawerServices -> fetchBottomDrawerServices(action.id)
            // Dismissing only clears the drawer in state. A drawer collector that is still running
            // can set it again on its next emission.
            ServicesAction.DismissSeeAllBottomSheet -> clearBottomDrawer()
        }
    }

    private fun clearBottomDrawer() {
        // The check skips the update when no drawer is held.
        if (state.value.servicesBottomDrawerWrapper != null) {
            mutableState.update {
                it.copy(
                    servicesBottomDrawerWrapper = null
                )
            }
        }
    }

    private fun fetchBottomDrawerServices(
        id: Int
    ) {
        viewModelScope.launch {
            // Each emission replaces the drawer wrapper, so the latest drawer wins.
            servicesRepository.callServicesBottomDrawer(id).collect { wrapper ->
                mutableState.update {
                    it.copy(
                        servicesBottomDrawerWrapper = wrapper.mapBottomDrawer()
                    )
                }
            }
        }
    }

    private fun fetchScreenData() {
        viewModelScope.launch {
            // combine emits only after both flows have emitted at least once. After that it emits
            // on each new value from either flow, paired with the other flow's latest value. The
            // state therefore gets both sections together and never one alone.
            combine(
                buildStaticServicesSectionFlow(),
                buildDynamicServicesFlow()
            ) { staticServicesSectionDataWrapper, dynamicServicesWrapper ->
                Pair(staticServicesSectionDataWrapper, dynamicServicesWrapper)
            }.collect { (servicesSectionResult, servicesResult) ->
                mutableState.update {
                    it.copy(
                        dynamicServicesSectionData = servicesResult.mapToDynamicServices(),
                        staticServicesSectionDataWrapper =
                            servicesSectionResult.mapResult()
                    )
                }
            }
        }
    }

    private fun buildDynamicServicesFlow(): Flow<ResponseWrapper<DynamicServicesDto>> {
        // While the dynamic sections request runs, this returns an empty flow, which leaves the
        // combine in fetchScreenData silent for this call.
        return if (servicesRepository.isDynamicServicesSectionsRunning()) {
            emptyFlow()
        } else {
            servicesRepository.callDynamicServicesSectionsRequest()
        }
    }

    private fun buildStaticServicesSectionFlow(): Flow<ResponseWrapper<ServicesSectionResponse>> {
        // While the static section request runs, this returns an empty flow and so also blocks the
        // combined screen update.
        return if (servicesRepository.isStaticServicesSectionRunning()) {
            emptyFlow()
        } else {
            servicesRepository.callStaticServicesSection()
        }
    }

    /**
     * This only records visibility in state and starts no fetch.
     */
    fun setVisibleToUser(isVisibleToUser: Boolean) {
        mutableState.update {
            it.copy(
                isVisibleToUser = isVisibleToUser
            )
        }
    }
}
