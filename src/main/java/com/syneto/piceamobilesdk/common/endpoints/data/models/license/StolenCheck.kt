/*
 * Parcelable Gson model that holds the list of per-IMEI stolen-check results found under the JSON
 * key "results".
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName as c_2
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import kotlinx.parcelize.Parcelize

/**
 * Parcelize can write this list only because GSMAStolenCheckResult is itself Parcelable.
 */
@ExcludeGenerated
@Keep
@Parcelize
data class StolenCheck(
    @field:c_2("results") val results: List<GSMAStolenCheckResult>
) : Parcelable
