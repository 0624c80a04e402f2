/*
 * Uploads the runner's test case results through the SDK notification service and exposes the
 * upload state as LiveData for a screen to observe. uploadResult runs in viewModelScope: it
 * signals the uploading dialog on, waits for sendNotification, publishes its response to
 * uploadResponse, then signals the dialog off. The notification dialog flag is set separately
 * through showNotificationDialog. Both dialog flags are wrapped in Event.
 */
package com.syneto.piceamobilesdk.testcaseRunner.summaryScreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.util.Event
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerTestcaseResult

import kotlinx.coroutines.launch

@ExcludeGenerated
class SummaryScreenViewModel : ViewModel() {

    var isResultSent: Boolean = false
        private set

    private val _uploadingDialog: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val uploadingDialog: LiveData<Event<Boolean>> = _uploadingDialog

    private val _notificationDialog: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val notificationDialog: LiveData<Event<Boolean>> = _notificationDialog

    private val _uploadResponse: MutableLiveData<PiceaResponse<Boolean>> = MutableLiveData()
    val uploadResponse: LiveData<PiceaResponse<Boolean>> = _uploadResponse

    fun showNotificationDialog(show:Boolean){
        _notificationDialog.value = Event(show)
    }

    /**
     * Results are flattened before sending. An entry without subTasksStatus is sent as it is; any
     * other entry is replaced by the list from flatSubTask, or dropped when that returns null. For
     * example, one plain result plus one whose flatSubTask yields three entries sends four
     * entries.
     */
    fun uploadResult(testCaseResult: List<RunnerTestcaseResult>, startTime: Long, duration: Int) {
        Log.d("---------- SummaryScreenViewModel > uploadResult ---------- ")
        // The LiveData assignments use value, so they must run on the main thread, which
        // viewModelScope's main dispatcher provides.
        viewModelScope.launch {
            _uploadingDialog.value = Event(true)
            _uploadResponse.value =
                PiceaMobileSDK.notificationService.sendNotification(
                    testCaseResult.flatMap {
                        if (it.subTasksStatus == null) listOf(it) else it.flatSubTask() ?: emptyList()
                    },
                    timestamp = TimeUtils.getTimeStamp(startTime),
                    duration = duration
                )
            _uploadingDialog.value = Event(false)
        }
    }
}
