/*
 * Runs a list of device checks as a staged flow and exposes the stage, the current check, dialog
 * requests and network results as LiveData. Each check has one result entry whose null status
 * means pending. verificationDone records a status, and nextVerification then moves on to the
 * first pending entry, or to SUMMARY once none is left. acceptResult uploads every entry with
 * timing measured from when the ViewModel was created, then sets DONE. The GSMA stolen-device
 * check runs on its own and posts its answer to gsmaResponse.
 */
package com.syneto.piceamobilesdk.verification.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.GSMAStolenCheckResult
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.util.Event
import com.syneto.piceamobilesdk.license.DefaultLicenceService
import com.syneto.piceamobilesdk.testcaseRunner.RunnerStage
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerVerificationResult
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

import kotlinx.coroutines.launch

class VerificationRunnerViewModel(var verificationCheck: List<CheckType>? = null) : ViewModel(){

    /**
     * Null when no checks were given; every lookup is then skipped, so startVerification goes
     * straight to SUMMARY.
     */
    private var verificationResult: List<RunnerVerificationResult>? = verificationCheck?.map { RunnerVerificationResult(it) }


    private val _currentStage = MutableLiveData<RunnerStage>(RunnerStage.INITIALIZING)
    val currentStage: LiveData<RunnerStage> = _currentStage

    private val _currentVerification = MutableLiveData<CheckType>()
    val currentVerification: LiveData<CheckType> = _currentVerification

    private val _gsmaDialog = MutableLiveData<Event<Boolean>>()
    val gsmaDialog: LiveData<Event<Boolean>> = _gsmaDialog

    /**
     * repeatCheck does not reset this, so the uploaded duration includes any repeated runs.
     */
    private val startTime = System.currentTimeMillis()

    private val _uploadResponse = MutableLiveData<PiceaResponse<Boolean>>()
    val uploadResponse: LiveData<PiceaResponse<Boolean>> = _uploadResponse

    private val _uploadingDialog = MutableLiveData<Event<Boolean>>()
    val uploadingDialog: LiveData<Event<Boolean>> = _uploadingDialog

    private val _notificationDialog = MutableLiveData<Event<Boolean>>()
    val notificationDialog: LiveData<Event<Boolean>> = _notificationDialog

    internal val _gsmaResponse = MutableLiveData<List<GSMAStolenCheckResult>>()
    val gsmaResponse : LiveData<List<GSMAStolenCheckResult>> = _gsmaResponse


    private fun nextVerification() {
        // For statuses [passed, null, null], the second check becomes current.
        val currentVerification = verificationResult?.firstOrNull { it.status == null }
        if (currentVerification != null) {
            _currentVerification.value = currentVerification.check
        } else {
            _currentStage.value = RunnerStage.SUMMARY
        }
    }

    fun acceptResult() {
        viewModelScope.launch {
            val response = PiceaMobileSDK.notificationService.sendNotification(
                verification = verificationResult,
                timestamp = TimeUtils.getTimeStamp(startTime),
                duration =  TimeUtils.getDurationInS(startTime)
            )
            _uploadResponse.value = response
            // DONE is set after the upload returns, whatever the response holds.
            _currentStage.value = RunnerStage.DONE
        }
    }

    fun getResults(): List<RunnerVerificationResult>? {
        // Each entry is copied, so setting status on a returned item leaves this runner's list
        // unchanged.
        return verificationResult?.map { it.copy() }
    }


    fun updateTestCases(checks: List<CheckType>) {
        // Rebuilding the list clears every earlier status.
        verificationResult = checks.map { RunnerVerificationResult(it) }
        verificationCheck = checks
        _currentStage.value = RunnerStage.WELCOME
    }

    fun verificationDone(result: VerifyCheckStatus) {
        // Only the first entry with a matching type is updated; an unmatched type changes nothing
        // but still advances the flow.
        verificationResult?.firstOrNull { it.check == result.type }?.status = result
        nextVerification()
    }

    fun startWelcomeStage() {
        _currentStage.value = RunnerStage.WELCOME
    }

    fun startVerification() {
        _currentStage.value = RunnerStage.VERIFICATION
        nextVerification()
    }

    fun repeatCheck(){
        verificationResult?.run {
            // Clearing all statuses makes the next startVerification begin again from the first
            // check.
            this.forEach { it.status = null }
        }
        _currentStage.value = RunnerStage.WELCOME
    }

     fun showIMEIDialog(display: Boolean){
        _gsmaDialog.value = Event(display)
    }

    fun showNotificationDialog(display: Boolean){
        _notificationDialog.value = Event(display)
    }


    fun makeGSMACheck(imei: String, imei2: String?){
        viewModelScope.launch {
            val productId = PiceaMobileSDK.productId
            if (productId == null) {
                Log.d("productId = null")
                // An empty list is posted so observers still receive an answer when no product id
                // is set.
                _gsmaResponse.value = emptyList()
                return@launch
            }
            val licenseService = DefaultLicenceService(productId)
            // The token is generated before stolenDeviceCheck is called.
            licenseService.generateLicenseToken()
            _gsmaResponse.value = licenseService.stolenDeviceCheck(imei, imei2)
        }
    }
}
