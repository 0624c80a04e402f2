package moremenu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.Event
import bg.telenor.mytelenor.ws.beans.AdditionalMenusResponse
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import app.core.ResponseWrapper
import app.ui.models.AdditionalMenu
import kotlinx.coroutines.launch

/**
 * Menu data comes straight from the repository, so every ViewModel using the same repository sees
 * the same result.
 */
class MoreMenuViewModel(
    private val repository: MenuRepository
) : ViewModel() {

    /** DATA  */
    val menuItemsData: LiveData<ResponseWrapper<AdditionalMenusResponse>> get() = repository.menuItemsData
    val onItemClicked: LiveData<Event<SimpleActionItem>> get() = _onItemClicked
    private val _onItemClicked = MutableLiveData<Event<SimpleActionItem>>()
    val expandCollapseDropdown: LiveData<AdditionalMenu> get() = _expandCollapseDropdown
    private val _expandCollapseDropdown = MutableLiveData<AdditionalMenu>()

    fun callMenuItemsRequest(){
        // No value is returned; the result arrives through menuItemsData.
        viewModelScope.launch { repository.fetchMenuItems() }
    }

    fun selectPage(page: SimpleActionItem) {
        _onItemClicked.setValue(Event(page))
    }

    fun selectDropdownItem(menuItem: AdditionalMenu){
        _expandCollapseDropdown.setValue(menuItem)
    }

}
