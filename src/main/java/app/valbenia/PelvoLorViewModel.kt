/*
 * Starts a repository request and streams its results into PelvoLorState through a StateCollector.
 * The request is skipped while another is running.
 */
package app.valbenia

import journeydomain.PelvoLorRepository

import basecompose.BaseComposableViewModel

import kotlinx.coroutines.launch

class PelvoLorViewModel(private val pelvoLorRepository: PelvoLorRepository): BaseComposableViewModel<PelvoLorState, Unit, Unit>(
    PelvoLorState()
) {

    fun loadData(isBasic: Boolean, journeyContext: String, id: String) {

        // While the repository reports a request in progress, nothing is requested.
        if (pelvoLorRepository.isPelvoLorRunning()) {
            return
        }

        // Collection runs in viewModelScope. A new collector is made on each call.
        viewModelScope.launch {
            pelvoLorRepository.callPelvoLorRequest(isBasic, journeyContext, id).collect(StateCollector(this@PelvoLorViewModel))
        }
    }
}
