/*
 * Token request body; Gson serializes it with the keys "name" and "password".
 */
package com.syneto.piceamobilesdk.online.dto

import com.google.gson.annotations.SerializedName

data class GetTokenBody(
    @SerializedName("name") val name: String,
    @SerializedName("password") val password: String)
