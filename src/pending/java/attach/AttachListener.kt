/*
 * Listener that is also a BaseFragment and receives a ModelState through attach.
 */
package attach

interface AttachListener : BaseFragment {
    fun attach(viewModelState: ModelState)
}
