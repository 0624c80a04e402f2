/*
 * Holds one lazily created OkHttpClient and hands out clients derived from it with newBuilder, so
 * they share its connection pool and dispatcher, plus one shared Gson converter factory.
 */
package com.syneto.piceamobilesdk.common.endpoints

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

@ExcludeGenerated
object PiceaHttpProvider {
    @ExcludeGenerated
    private val httpInstance: OkHttpClient by lazy {
        OkHttpClient()
    }

    private val gsonConverterFactory: GsonConverterFactory = GsonConverterFactory.create()

    private val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * Builds a new client on every read, with no extra interceptors.
     */
    val emptyHttpInstances
        @JvmName("getEmptyHttpInstances")
            get() = httpInstance.newBuilder().build()

    /**
     * Each call gets its own client with the given interceptor added, and the base client is left
     * unchanged.
     */
    fun getHttpInstance(interceptor: Interceptor): OkHttpClient {
        return httpInstance.newBuilder()
            .addInterceptor(interceptor)
            .build()
    }

    val gsonConverter: Converter.Factory
        @JvmName("getGsonConverter")
        get() = gsonConverterFactory


}
