/*
 * Turns the result list of a GSMA stolen-device lookup into one VerifyCheckStatus for
 * CheckType.STOLEN_CHECK. run maps only the first and last entries through StolenCheckStatus.from,
 * ranks them, and attaches the whole list as data. Unlike the account checks, it opens no screen
 * and needs no Context.
 */
package com.syneto.piceamobilesdk.verification.checks.stolen

import com.syneto.piceamobilesdk.common.endpoints.data.models.license.GSMAStolenCheckResult
import com.syneto.piceamobilesdk.license.statuses.StolenCheckStatus
import com.syneto.piceamobilesdk.verification.BaseVerificationCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.ErrorCode
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus
import com.syneto.piceamobilesdk.verification.data.VerifyData

class GSMAStolenCheck : BaseVerificationCheck() {

    init {
        super.startCheck()
    }

    override val isSupported: Boolean = true

    fun run(stolenCheckResultList: List<GSMAStolenCheckResult>?) : VerifyCheckStatus {

        // A null or empty list, or a null status, gives UNKNOWN. A one-entry list gives the same
        // value for both, and the middle entries of a longer list are never read.
        val one = stolenCheckResultList?.firstOrNull()?.status?.let { StolenCheckStatus.from(it) } ?: StolenCheckStatus.UNKNOWN
        val two = stolenCheckResultList?.lastOrNull()?.status?.let { StolenCheckStatus.from(it) } ?: StolenCheckStatus.UNKNOWN

        var status: CheckStatus = CheckStatus.UNKNOWN
        var errorCode: Int = 0

        // The checks are ranked, so STOLEN beats WARNING. For example, LEGAL and WARNING give
        // DEVICE_STOLEN_WARNING, while STOLEN and NO_CREDITS give DEVICE_STOLEN with errorCode 0.
        // Pairs that match no branch stay UNKNOWN with errorCode 0.
        if(one == StolenCheckStatus.LEGAL && two == StolenCheckStatus.LEGAL) {
            status = CheckStatus.PASSED
        } else if (one == StolenCheckStatus.STOLEN || two == StolenCheckStatus.STOLEN) {
            status = CheckStatus.DEVICE_STOLEN
        } else if (one == StolenCheckStatus.WARNING || two == StolenCheckStatus.WARNING) {
            status = CheckStatus.DEVICE_STOLEN_WARNING
        } else if (one == StolenCheckStatus.NO_CREDITS || two == StolenCheckStatus.NO_CREDITS) {
            status = CheckStatus.UNKNOWN
            errorCode = ErrorCode.EVERIFY_NO_CREDITS.code
        } else if (one == StolenCheckStatus.COUNTER_EXPIRED || two == StolenCheckStatus.COUNTER_EXPIRED) {
            status = CheckStatus.UNKNOWN
            errorCode = ErrorCode.EVERIFY_GSMA_BUNDLE_EXPIRED.code
        }

        return VerifyCheckStatus(CheckType.STOLEN_CHECK, errorCode, status, getDuration(), data = VerifyData("json", 4, stolenCheckResultList))

    }

    companion object {
        const val GSMA_STOLEN_CHECK_RESULT_KEY = "gsma_stolen_check_result_key"

        const val IMEI_ONE = "imei_one"
        const val INEI_TWO = "imei_two"
    }

}
