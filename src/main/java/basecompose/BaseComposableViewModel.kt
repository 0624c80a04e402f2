/*
 * Holds screen state for a Compose screen. State is a StateFlow over a mutable screen state, and
 * actions go through submitAction into a shared flow that handleAction consumes one at a time.
 * One-off events leave through a buffered channel, and all coroutines share one scope that
 * dispose() cancels.
 */
package basecompose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

abstract class BaseComposableViewModel<ScreenState, Action, Event>(initialState: ScreenState) : BaseViewModel {
    private val viewModelJob = Job()
    /**
     * It is declared above the flows because stateIn and the init block need it already set.
     */
    protected val viewModelScope = CoroutineScope(Dispatchers.Main.immediate + viewModelJob)

    private val mState: MutableStateFlow<ScreenState> = MutableStateFlow(initialState)
    val state: StateFlow<ScreenState> =
        mState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialState)
    val mutableState: MutableStateFlow<ScreenState> get() = mState

    private val actions = MutableSharedFlow<Action>()
    val submitAction: (Action) -> Unit = ::launchAction
    open fun handleAction(action: Action) {}

    private val _events = Channel<Event>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, and events sent while no one collects
     * wait in the buffer.
     */
    val events: Flow<Event> = _events.receiveAsFlow()

    init {
        collectActions()
    }

    override fun dispose() {
        viewModelJob.cancel()
    }

    fun submitEvent(effect: Event) {
        viewModelScope.launch {
            _events.send(effect)
        }
    }

    private fun collectActions() = viewModelScope.launch {
        actions.collect { handleAction(it) }
    }

    private fun launchAction(action: Action) = viewModelScope.launch {
        actions.emit(action)
    }
}
