/*
 * Wraps a name and password in a GetTokenBody, passes it to the OnlineAPI token call, and returns
 * the raw Retrofit response.
 */
package com.syneto.piceamobilesdk.online

import retrofit2.Response
import com.syneto.piceamobilesdk.online.dto.GetTokenBody
import com.syneto.piceamobilesdk.online.dto.GetTokenReply

class OnlineDSImpl(
    val api: OnlineAPI): OnlineDS {
  override suspend fun getToken(name: String, password: String): Response<GetTokenReply> {
    return api.getToken(GetTokenBody(name, password))
  }
}
