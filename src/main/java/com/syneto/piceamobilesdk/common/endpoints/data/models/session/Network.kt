package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wire keys are snake_case and differ from the camelCase property names.
 */
@ExcludeGenerated
@Keep
data class Network(
    @JsonKey("is_embedded")
    val isEmbedded: Boolean,
    @JsonKey("sim_data_state")
    val simDataState: Int,
    @JsonKey("sim_state")
    val simState: Int
)
