package app.ui.common

import androidx.lifecycle.Observer

/**
 * Runs the callback only on an event's first delivery; events already handled are ignored.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event2<T>> {
    override fun onChanged(value: Event2<T>) {
        value.contentIfNotHandled?.let {
            onEventUnhandledContent(it)
        }
    }
}
