/*
 * Connects MoreMenuFragment to MenuRepository. Menu results come straight from the repository's
 * shared LiveData, while page selections and dropdown toggles are pushed into private
 * MutableLiveData that the fragment observes.
 */
package moremenu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.common.Event2
import bg.telenor.mytelenor.ws.beans.AdditionalMenusResponse
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import app.core.ResponseWrapper
import app.ui.models.AdditionalMenu
import kotlinx.coroutines.launch

class MoreMenuViewModel(
    private val repository: MenuRepository
) : ViewModel() {

    /** DATA  */
    val menuItemsData: LiveData<ResponseWrapper<AdditionalMenusResponse>> get() = repository.menuItemsData
    val onItemClicked: LiveData<Event2<SimpleActionItem>> get() = _onItemClicked
    private val _onItemClicked = MutableLiveData<Event2<SimpleActionItem>>()
    val expandCollapseDropdown: LiveData<AdditionalMenu> get() = _expandCollapseDropdown
    private val _expandCollapseDropdown = MutableLiveData<AdditionalMenu>()

    fun callMenuItemsRequest(){
        // viewModelScope runs on the main dispatcher, and fetchMenuItems is an ordinary call that
        // the coroutine just starts.
        viewModelScope.launch { repository.fetchMenuItems() }
    }

    fun selectPage(page: SimpleActionItem) {
        // setValue delivers synchronously to active observers and must be called on the main
        // thread.
        _onItemClicked.setValue(Event2(page))
    }

    fun selectDropdownItem(menuItem: AdditionalMenu){
        _expandCollapseDropdown.setValue(menuItem)
    }

}
