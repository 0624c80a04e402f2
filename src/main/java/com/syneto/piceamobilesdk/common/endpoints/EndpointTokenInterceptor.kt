/*
 * Adds a bearer token header to each request passing through an OkHttp client that carries this
 * interceptor.
 */
package com.syneto.piceamobilesdk.common.endpoints

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import okhttp3.Interceptor
import okhttp3.Response

@ExcludeGenerated
class EndpointTokenInterceptor(private val token: String): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The header call replaces any existing Authorization value rather than adding a second
        // one.
        return chain.proceed(
                chain.request().newBuilder()
                    .header("Authorization", "Bearer $token")
                    .build()
        )
    }
}
