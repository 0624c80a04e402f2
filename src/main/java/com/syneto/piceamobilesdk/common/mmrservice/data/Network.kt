/*
 * Carries SIM and cellular network details to and from JSON through Gson, each field bound to a
 * snake_case key.
 */
package com.syneto.piceamobilesdk.common.mmrservice.data

import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * Every field is nullable and defaults to null, so a missing key leaves null; is_embedded is held
 * as a string, while network type and both SIM states are integers.
 */
@ExcludeGenerated
data class Network(
    @SerializedName("iccid")
    val iccid: String? = null,
    @SerializedName("imei")
    val imei: String? = null,
    @SerializedName("imsi")
    val imsi: String? = null,
    @SerializedName("is_embedded")
    val isEmbedded: String? = null,
    @SerializedName("network_type")
    val networkType: Int? = null,
    @SerializedName("operator_name")
    val operatorName: String? = null,
    @SerializedName("sim_data_state")
    val simDataState: Int? = null,
    @SerializedName("sim_mccmnc")
    val simMccmnc: String? = null,
    @SerializedName("sim_state")
    val simState: Int? = null
)
