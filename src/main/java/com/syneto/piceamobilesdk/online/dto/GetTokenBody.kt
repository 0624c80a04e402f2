package com.syneto.piceamobilesdk.online.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries the credentials from OnlineDSImpl.getToken as given, without any change.
 */
data class GetTokenBody(
    @c_2("name") val name: String,
    @c_2("password") val password: String)
