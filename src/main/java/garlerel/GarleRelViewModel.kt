/*
 * Loads GarleRel data into view state, copying each value the repository flow emits into the
 * state's response field.
 */
package garlerel

import basecompose.BaseComposableViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GarleRelViewModel(
    private val repository: GarleRelRepository,

    ) : BaseComposableViewModel<GarleRelState, Unit, Unit>(GarleRelState()) {
    
    
    
    fun loadData() {

        // Skips the launch while the repository reports that a request is already running.
        if(repository.isGarleRelRunning()){
            return
        }
        
        viewModelScope.launch {
            repository.callGarleRelRequest().collect { data ->
                mutableState.update { old -> old.copy(response = data) }
            }
        }
    }
}
