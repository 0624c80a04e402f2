package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2
import android.content.Context
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.util.LangUtils

@Keep
@ExcludeGenerated
data class ApplicationDTO(
    @c_2("application_id")
    val applicationId: String? = null,
    @c_2("language")
    val language: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("type")
    val type: String? = null,
    @c_2("version")
    val version: String? = null
) {
    companion object {
        /**
         * Builds the DTO from SDK state at call time; name is the host app's label from its
         * package manager, not the SDK's.
         */
        fun getInstance(context: Context): ApplicationDTO {
            val sdk = PiceaMobileSDK
            // version is the name, then the code in brackets, e.g. "2.1.0 (210)".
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
