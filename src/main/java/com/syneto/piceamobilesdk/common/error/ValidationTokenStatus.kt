/*
 * Mirrors the BasicPiceaError codes and string resources for token validation and exposes them
 * through PiceaErrorInterface; its lookup tries its own constants first and falls back to
 * BasicPiceaError.
 */
package com.syneto.piceamobilesdk.common.error

import com.google.gson.annotations.SerializedName

import android.content.Context

import com.syneto.piceamobilesdk.R

enum class ValidationTokenStatus(val value: Int, val description: Int) : PiceaErrorInterface {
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
    SERVER_NOT_READY(1006, R.string.validationTokenStatus_serverNotFound);


    override fun getErrorCode(): Int = value

    /**
     * Every constant here has a real string resource, so no special case is needed.
     */
    override fun getErrorDescription(context: Context): String = context.getString(description)

    companion object {
        // Checks this enum first, so 1001 returns ValidationTokenStatus.AUTH_ERROR; a value found
        // only in BasicPiceaError, such as -1, returns that constant; null or an unknown value
        // gives null.
        fun getErrorByValue(errorValue: Int?): PiceaErrorInterface? {
            return ValidationTokenStatus.values().find {
                errorValue != null && it.value == errorValue
            } ?: BasicPiceaError.getErrorByValue(errorValue)
        }
    }
}
