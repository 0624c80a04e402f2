/*
 * Reply from the token call; OnlineRepo reads its single token string.
 */
package com.syneto.piceamobilesdk.online.dto

data class GetTokenReply(
    val token: String)
