/*
 * Retrofit interface for the device info service. Each path joins the ServiceType constant with a
 * suffix, and it has to be a compile-time constant to sit in the annotation. The suspend methods
 * return Response, so an HTTP error status reaches the caller as a response to check rather than
 * as an exception.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.api

import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoBodyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoReplyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.RegisterDeviceBodyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.RegisterDeviceReplyDTO
import com.syneto.piceamobilesdk.common.endpoints.utils.ServiceType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Methods to query the Device Info Service API
 */
interface DeviceInfoEndpoint {
    /**
     * Sends the registration body as JSON to the register path.
     */
    @POST(ServiceType.DEVICE_INFO + "/register")
    @Headers("Content-Type: application/json")
    suspend fun registerDeviceInfo(@Body body: RegisterDeviceBodyDTO): Response<RegisterDeviceReplyDTO>

    /**
     * A POST despite the get prefix: the query goes out as a JSON body.
     */
    @POST(ServiceType.DEVICE_INFO + "/update_info")
    @Headers("Content-Type: application/json")
    suspend fun getUpdateInfo(@Body body: GetUpdateInfoBodyDTO): Response<GetUpdateInfoReplyDTO>
}
