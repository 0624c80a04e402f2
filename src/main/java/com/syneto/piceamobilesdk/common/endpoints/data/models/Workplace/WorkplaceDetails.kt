/*
 * Gson model for workplace theming, with separate nullable light and dark branding colors read
 * from the theme and themeDark keys.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.Workplace

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.BrandingColor

@ExcludeGenerated
@Keep
data class WorkplaceDetails(
    @SerializedName("theme")
    val theme: BrandingColor?,
    @SerializedName("themeDark")
    val themeDark: BrandingColor?
)
