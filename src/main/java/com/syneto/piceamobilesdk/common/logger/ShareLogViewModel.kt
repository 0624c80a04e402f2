package com.syneto.piceamobilesdk.common.logger

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.util.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Allows sending feedback providing detailed logs
 */
class ShareLogViewModel : ViewModel() {
    private val _showProgress = MutableLiveData<Event<Boolean>>()
    /** true means the send action is in progress (times of sending the report). false otherwise*/
    val showProgress = _showProgress as LiveData<Event<Boolean>>
    private val _reportResult = MutableLiveData<Event<Boolean>>()
    /** true means success. False otherwise*/
    val reportResult = _reportResult as LiveData<Event<Boolean>>

    /**
     * sends report providing detailed logs
     * @param context context used for the upload
     * @param notes specific notes or description about what are user trying to do.
     * @param logFile with Mobile SDK logs recorded
     */
    fun sendReport(context: Context, notes : String, logFile: File) {
        // Runs in viewModelScope, so the upload is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            _showProgress.value = Event(true)
            // A missing or unreadable file still sends the report, with placeholder text instead
            // of the log.
            val log = withContext(Dispatchers.IO) {
                try {
                    if (logFile.exists() && logFile.canRead()) logFile.readText() else "no Log file created"
                } catch (e: IOException) {
                    "no Log file created"
                }
            }
            val result = PiceaMobileSDK.uploadReport(context, notes, log)
            // A null result counts as failure because only an exact true is a success.
            _reportResult.postValue(Event((result == true)))
            _showProgress.value = Event(false)
        }
    }
}
