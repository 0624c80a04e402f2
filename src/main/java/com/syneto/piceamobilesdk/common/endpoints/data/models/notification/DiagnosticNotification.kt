/*
 * Gson fills this from a notification payload, reading a transaction id and module index under
 * their SerializedName keys.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.notification

import com.google.gson.annotations.SerializedName

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
data class DiagnosticNotification(
    @SerializedName("transactionUid")
    val transactionUid: String,
    @SerializedName("moduleIndex")
    val moduleIndex: Number
)
