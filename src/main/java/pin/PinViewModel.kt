/*
 * Holds the PIN screen's state: whether the PIN switch is on, plus two Unit events asking the
 * fragment to save or to refresh the submit button. The switch starts on only when a non-empty
 * device PIN is already stored.
 */
package pin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.core.SharedPrefsViewModel

class PinViewModel : SharedPrefsViewModel() {

    private val _pinChecked = MutableLiveData<Boolean>()
    private val _savePin = MutableLiveData<Unit>()
    private val _saveButtonRefresh = MutableLiveData<Unit>()

    init {
        val hasDevicePin = sharedPreferencesManager.getDevicePin() != null &&
            sharedPreferencesManager.getDevicePin().isNotEmpty()
        _pinChecked.value = hasDevicePin
    }

    val saveButtonRefresh: LiveData<Unit> get() = _saveButtonRefresh

    val pinChecked: LiveData<Boolean>
        get() = _pinChecked
    val savePin: LiveData<Unit>
        get() = _savePin

    fun requestSavePin() {
        _savePin.value = Unit
    }

    fun onPinCheckedChange(isChecked: Boolean) {
        _pinChecked.value = isChecked
        // Switching off deletes any stored PIN and resets the wrong-PIN counter to 0. Switching on
        // leaves preferences unchanged until a save.
        if (!isChecked && sharedPreferencesManager.getDevicePin() != null) {
            sharedPreferencesManager.clearPin()
            sharedPreferencesManager.setWrongPinCounter(0)
        }
    }

    fun refreshSaveButton() {
        _saveButtonRefresh.value = Unit
    }
}
