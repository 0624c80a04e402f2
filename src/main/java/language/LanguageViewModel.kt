/*
 * Exposes the language repository to the UI: calls are started in viewModelScope, and their
 * results are read from the repository's shared LiveData, not from the launch.
 */
package language

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import app.core.ResponseWrapper
import app.core.SharedPrefsViewModel
import app.language.AvailableLanguagesResponse
import app.ui.common.Event2
import kotlinx.coroutines.launch

class LanguageViewModel(
    private val repository: LanguageRepository) : SharedPrefsViewModel() {
    private val _screenName = MutableLiveData<String?>()

    fun callAvailableLanguages() {
        viewModelScope.launch { repository.callAvailableLanguages() }
    }

    fun callLanguageChange(locale: String) {
        // A request for the already stored locale does nothing; if getLocale returns null, equals
        // returns false and the change proceeds.
        if (locale.equals(sharedPreferencesManager.getLocale())) return
        viewModelScope.launch { repository.changeLanguage(locale) }
    }

    fun getAvailableLanguages(): LiveData<Event2<ResponseWrapper<AvailableLanguagesResponse>>> {
        return repository.availableLanguagesData
    }

    val languageData: LiveData<Event2<String>>
        get() = repository.languageData
    val screenName: LiveData<String?>
        get() = _screenName

    /**
     * setValue requires the main thread.
     */
    fun setScreenName(screenName: String) {
        _screenName.setValue(screenName)
    }
}
