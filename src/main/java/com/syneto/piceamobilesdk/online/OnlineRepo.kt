package com.syneto.piceamobilesdk.online

import com.syneto.piceamobilesdk.common.logger.Log
import kotlin.coroutines.cancellation.CancellationException

class OnlineRepo(
    private val onlineDS: OnlineDS) {
  /**
   * Returns null either when the call throws (the exception is logged) or when body() yields null, so
   * callers cannot tell the two apart.
   */
  suspend fun getToken(name: String, password: String): String? {
    try {
      val tokenResponse = onlineDS.getToken(name, password)
      return tokenResponse.body()?.token
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Log.e("getToken failed", e)
      return null
    }
  }

}
