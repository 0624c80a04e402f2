/*
 * Builds the JSON description of the host app that Gson writes under the annotated keys.
 * getInstance fills every field from the SDK object, LangUtils and the package manager. It needs a
 * Context whose applicationInfo has a label to read.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import android.content.Context
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.util.LangUtils

@Keep
@ExcludeGenerated
data class ApplicationDTO(
    @SerializedName("application_id")
    val applicationId: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("version")
    val version: String? = null
) {
    companion object {
        fun getInstance(context: Context): ApplicationDTO {
            val sdk = PiceaMobileSDK
            // version joins two SDK fields, so a name of 1.2.0 and a code of 42 give "1.2.0 (42)".
            return ApplicationDTO(
                applicationId = sdk.systemId,
                language = LangUtils.getLanguage(),
                name = context.packageManager.getApplicationLabel(context.applicationInfo).toString(),
                type = sdk.applicationType,
                version = "${sdk.VERSION_NAME} (${sdk.VERSION_CODES})"
            )
        }
    }
}
