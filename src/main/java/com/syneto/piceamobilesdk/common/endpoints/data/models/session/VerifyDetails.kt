/*
 * Holds verification details that Gson maps from the JSON keys verify_type, stopped_on_failure and
 * checks; a Kotlin caller that omits them gets verificationType 2 and null for the others.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
@Keep
data class VerifyDetails(
    @SerializedName("verify_type")
    val verificationType: Int = 2,
    @SerializedName("stopped_on_failure")
    val stoppedOnFailure: Boolean? = null,
    @SerializedName("checks")
    val checks: List<com.syneto.piceamobilesdk.common.endpoints.data.models.session.Check>? = null
    )
