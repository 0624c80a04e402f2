package com.syneto.piceamobilesdk.common.endpoints

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@ExcludeGenerated
object EndpointService {
    /**
     * Generates retrofit service for endpoint
     * @param url base url of the endpoint
     * @param service class of the retrofit service to create
     * @param client http client used by the service
     */
    private fun <T> getRetrofitService(url: String, service: Class<T>, client : OkHttpClient) : T {
        // Every service gets the shared Gson converter. Retrofit rejects a base url whose path
        // does not end in '/'.
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(PiceaHttpProvider.gsonConverter)
            .build()
            .create(service)
    }

    /**
     * Generates retrofit service for endpoint
     *
     * @param url url for endpoint
     * @param service class of the retrofit service to create
     */
    fun <T> getEndpointService(service: Class<T>, url: String): T {
        // The client has no interceptors, so its requests carry no Authorization header.
        return getRetrofitService(url, service, PiceaHttpProvider.emptyHttpInstances)
    }

    /**
     * Generates retrofit service for endpoint
     * Endpoint url should not contain token!
     *
     * @param url url for endpoint without token included
     * @param token bearer token sent in the Authorization header
     * @param service class of the retrofit service to create
     */
    fun <T> getEndpointService(service: Class<T>, token: String, url: String): T {
        // The token goes into a header on every request made by this service, which is why the url
        // must not contain it.
        val interceptor = EndpointTokenInterceptor(token)
        return getRetrofitService(url, service, PiceaHttpProvider.getHttpInstance(interceptor))
    }
}
