/*
 * Lists the status codes the server can report, each tied to a string resource, and serves them
 * through PiceaErrorInterface so callers can read a code and a localized text. The SerializedName
 * tags let Gson map a JSON value such as "1000" to its constant, while getErrorByValue looks
 * constants up by their numeric value instead.
 */
package com.syneto.piceamobilesdk.common.error

import com.google.gson.annotations.SerializedName

import android.content.Context

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.flow.dto.ErrorKind

enum class BasicPiceaError(val value: Int, val description: Int) : PiceaErrorInterface {
    @SerializedName("0")
    SUCCESSFUL(0, R.string.validationTokenStatus_successful),
    @SerializedName("-1")
    INTERNAL_ERROR(1, R.string.validationTokenStatus_internalError),
    @SerializedName("1000")
    SIGNATURE_ERROR(1000, R.string.validationTokenStatus_signatureError),
    @SerializedName("1001")
    AUTH_ERROR(1001, R.string.validationTokenStatus_authenticationError),
    @SerializedName("1002")
    INVALID_PARAM(1002, R.string.validationTokenStatus_invalidParameters),
    @SerializedName("1003")
    DB_ERROR(1003, R.string.validationTokenStatus_databaseError),
    @SerializedName("1004")
    UNKNOWN_COMMAND(1004, R.string.validationTokenStatus_unknownCommand),
    @SerializedName("1005")
    INVALID_REQ(1005, R.string.validationTokenStatus_invalidReq),
    @SerializedName("1006")
    SERVER_NOT_READY(1006, R.string.validationTokenStatus_serverNotFound),
    /**
     * Has no SerializedName and no string resource; its text comes from ErrorKind in
     * getErrorDescription.
     */
    NETWORK_ERROR(-1,-1);

    override fun getErrorCode(): Int = value

    override fun getErrorDescription(context: Context): String {
        return when (this) {
            NETWORK_ERROR -> ErrorKind.networkNotAvailable.label
            else -> context.getString(description)
        }
    }


    companion object {
        /**
         * Returns null for a null or unmatched value; e.g. 1003 gives DB_ERROR.
         */
        fun getErrorByValue(errorValue: Int?): BasicPiceaError? {
            return BasicPiceaError.values().find {
                errorValue != null && it.value == errorValue
            }
        }
    }
}
