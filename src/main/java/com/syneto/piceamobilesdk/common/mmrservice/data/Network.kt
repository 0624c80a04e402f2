package com.syneto.piceamobilesdk.common.mmrservice.data

import com.google.gson.annotations.SerializedName as c_2
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * isEmbedded is held as a String rather than a Boolean; networkType, simDataState and simState are
 * raw Ints that default to null.
 */
@ExcludeGenerated
data class Network(
    @c_2("iccid")
    val iccid: String? = null,
    @c_2("imei")
    val imei: String? = null,
    @c_2("imsi")
    val imsi: String? = null,
    @c_2("is_embedded")
    val isEmbedded: String? = null,
    @c_2("network_type")
    val networkType: Int? = null,
    @c_2("operator_name")
    val operatorName: String? = null,
    @c_2("sim_data_state")
    val simDataState: Int? = null,
    @c_2("sim_mccmnc")
    val simMccmnc: String? = null,
    @c_2("sim_state")
    val simState: Int? = null
)
