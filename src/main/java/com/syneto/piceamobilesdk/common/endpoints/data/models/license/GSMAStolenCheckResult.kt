/*
 * Gson-mapped, parcelable record of one IMEI's stolen-device check, carrying an integer status,
 * total and remaining operation counts, and an expiry date kept as text.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName as c_2
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GSMAStolenCheckResult(
    @field:c_2("imei") val imei: String,
    @field:c_2("status") val status: Int,
    @field:c_2("total_operations") val totalOperations: Int,
    @field:c_2("operations_left") val operationsLeft: Int,
    @field:c_2("expiry_date") val expiryDate: String
) : Parcelable
