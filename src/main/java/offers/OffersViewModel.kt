package offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core.ResponseWrapper

/**
 * The offers tab's state: the loader's last answer, shared by every screen on the same loader.
 */
class OffersViewModel(
    private val repository: OffersLoader
) : ViewModel() {

    val offers: LiveData<ResponseWrapper<OffersResponse>> get() = repository.getOffersData()

    fun loadOffers() {
        repository.loadOffers()
    }
}
