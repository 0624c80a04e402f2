/*
 * Supplies the SDK's device data. Model info and referrer are built from DeviceInformation on
 * first request and then cached. The device endpoint is called to register the device or to fetch
 * update info. getModelInformation must have run before getDeviceId for the registered id to be
 * stored in the cached model info. Unsuccessful HTTP responses yield null.
 */
package com.syneto.piceamobilesdk.common.mmrservice.repo

import android.content.Context
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.endpoints.data.api.DeviceInfoEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoBodyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoReplyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.RegisterDeviceBodyDTO
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInformation
import com.syneto.piceamobilesdk.common.mmrservice.data.Model
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo
import com.syneto.piceamobilesdk.common.mmrservice.data.Referrer

internal class MainDeviceRepository(private val buildInfoRepo: BuildInfoRepo = object : BuildInfoRepo {},
                                    private val endpoint: DeviceInfoEndpoint) : DeviceRepository {

    // Set by the first getModelInformation call; getDeviceId later writes the registered device id
    // into it.
    private var modelInfo: ModelInfo? = null
    private var referrer: Referrer? = null

    private fun getRegisterData(info: ModelInfo): RegisterDeviceBodyDTO {
        return RegisterDeviceBodyDTO(
            info,
            Model(manufacturer = info.manufacturer, modelName = info.modelCode)
        )
    }

    override suspend fun getDeviceId(info: ModelInfo): String? {
        val result = endpoint.registerDeviceInfo(getRegisterData(info))
        Log.debugOnly("getDeviceId response: $result")
        return if (result.isSuccessful) {
            val registerDeviceReplyDTO =
                result.body()
            // Only status 0 counts as success; a null body also fails this check, so the method
            // returns null.
            if (registerDeviceReplyDTO?.status == 0) {
                // If getModelInformation has not run yet, modelInfo is null and this write is
                // skipped, but the id is still returned.
                modelInfo?.deviceId = registerDeviceReplyDTO.deviceInfo?.device?.deviceId
                Log.d("Setting modelInfo deviceId to the received deviceId: ${modelInfo?.deviceId}")
                registerDeviceReplyDTO.deviceInfo?.device?.deviceId
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun getModelInformation(context: Context): ModelInfo {
        // Built once per repository instance, so later calls ignore the context they are given.
        if (modelInfo == null) {
            val deviceInformation = DeviceInformation(context.applicationContext, buildInfoRepo)
            modelInfo = deviceInformation.modelInfo

            // A non-empty id already held by PiceaMobileSDK replaces whatever id DeviceInformation
            // supplied.
            if (!PiceaMobileSDK.deviceId.isNullOrEmpty()) {
                modelInfo?.deviceId = PiceaMobileSDK.deviceId
            }
        }
        return modelInfo!!
    }

    override fun getReferrer(context: Context): Referrer {
        // Cached in the same way as modelInfo, so it is built from the first context only.
        if (referrer == null) {
            val deviceInformation = DeviceInformation(context.applicationContext, buildInfoRepo)
            referrer = deviceInformation.referrer
        }
        return referrer!!
    }

    override suspend fun getUpdateInfo(dto: GetUpdateInfoBodyDTO): GetUpdateInfoReplyDTO? {
        val result = endpoint.getUpdateInfo(dto)
        Log.debugOnly("getUpdateInfo response: $result")
        // A successful response can still carry a null body, which is passed through.
        return if (result.isSuccessful)
            result.body()
        else
            null
    }

}
