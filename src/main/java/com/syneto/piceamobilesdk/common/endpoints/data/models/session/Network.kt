/*
 * Gson model of network status from snake_case keys: an is_embedded flag plus integer codes for
 * SIM data state and SIM state.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName

@ExcludeGenerated
@Keep
data class Network(
    @SerializedName("is_embedded")
    val isEmbedded: Boolean,
    @SerializedName("sim_data_state")
    val simDataState: Int,
    @SerializedName("sim_state")
    val simState: Int
)
