/*
 * Declares the device-information contract: synchronous lookups of model and referrer data from a
 * Context, plus Kotlin suspend calls that resolve a device ID from model data, create a
 * device-info token, and fetch update info.
 */
package com.syneto.piceamobilesdk.common.mmrservice;

import android.content.Context;

import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoBodyDTO;
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoReplyDTO;
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse;
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo;
import com.syneto.piceamobilesdk.common.mmrservice.data.Referrer;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeviceInfoService {
    /**
     * Nullable here, while DeviceRepository declares the same lookup non-null, so callers of this
     * interface must handle null.
     */
    @Nullable
    ModelInfo getModelInformation(@NotNull Context context);
    Object getDeviceId(@NotNull ModelInfo identifier, @NotNull Continuation<? super String> continuation);

    @Nullable
    Referrer getReferrer(@NotNull Context context);

    Object generateDeviceInfoToken(@NotNull Continuation<? super PiceaResponse<Boolean>> continuation);
    Object getUpdateInfo(@NotNull GetUpdateInfoBodyDTO body, @NotNull Continuation<? super GetUpdateInfoReplyDTO> continuation);
}
