package language

import androidx.lifecycle.B_2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.y_2
import app.core.ResponseWrapper
import app.core.SharedPrefsViewModel
import app.language.AvailableLanguagesResponse
import app.ui.common.Event2
import kotlinx.coroutines.launch

class LanguageViewModel(
    private val repository: LanguageRepository) : SharedPrefsViewModel() {
    private val _screenName = B_2<String?>()

    fun callAvailableLanguages() {
        viewModelScope.launch { repository.callAvailableLanguages() }
    }

    fun callLanguageChange(locale: String) {
        // Choosing the language already stored sends no request and emits nothing on languageData.
        if (locale.equals(sharedPreferencesManager.getLanguage())) return
        viewModelScope.launch { repository.changeLanguage(locale) }
    }

    fun getAvailableLanguages(): y_2<Event2<ResponseWrapper<AvailableLanguagesResponse>>> {
        return repository.availableLanguagesData
    }

    /**
     * Exposes the repository's holder directly, so every view model sharing the repository sees
     * the same events.
     */
    val languageData: y_2<Event2<String>>
        get() = repository.languageData
    val screenName: y_2<String?>
        get() = _screenName

    fun setScreenName(screenName: String) {
        _screenName.o(screenName)
    }
}
