/*
 * Groups an operation's numeric type, application, details and system info for Gson, with the
 * "operation" key mapped to operationDetails.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * Every field is nullable with a null default, so code can build it with only the parts it has.
 */
@ExcludeGenerated
@Keep
data class OperationData(
    @SerializedName("operation_type") val operationType: Int? = null,
    @SerializedName("application") val application: ApplicationDTO? = null,
    @SerializedName("operation") val operationDetails: OperationDetails? = null,
    @SerializedName("system") val system: SystemDTO? = null
)
