package app.valbenia

import repository.CustomJourneyRepository

import basecompose.BaseComposableViewModel

import kotlinx.coroutines.launch

class PelvoLorViewModel(private val pelvoLorRepository: CustomJourneyRepository): BaseComposableViewModel<PelvoLorState, Unit, Unit>(
    PelvoLorState()
) {

    fun loadData(forceReload: Boolean, context: String, id: String) {

        // If the repository reports data loaded, nothing is requested, even when forceReload is
        // true.
        if (pelvoLorRepository.isDataLoaded()) {
            return
        }

        viewModelScope.launch {
            // Each emission from the journey flow goes through StateCollector into this
            // ViewModel's state.
            pelvoLorRepository.loadJourney(forceReload, context, id).collect(StateCollector(this@PelvoLorViewModel))
        }
    }
}
