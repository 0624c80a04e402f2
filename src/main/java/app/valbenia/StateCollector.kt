/*
 * Links the repository flow to the view model. Each emission is mapped by JourneyResponseMapper
 * and written into the model's mutable state.
 */
package app.valbenia

import app.core.ResponseWrapper

import app.pelvolor.PelvoLorResponse

import journey.JourneyResponseMapper

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Maps every repository emission into PelvoLorState, replacing the previous response wrapper.
 */
class StateCollector(private val viewModel: PelvoLorViewModel) : FlowCollector<ResponseWrapper<PelvoLorResponse>> {
    override suspend fun emit(value: ResponseWrapper<PelvoLorResponse>) {
        // update applies the copy atomically and retries if the state changed meanwhile, so other
        // fields keep their values.
        viewModel.mutableState.update {
            it.copy(responseWrapper = JourneyResponseMapper.mapResponse(value))
        }
    }
}
