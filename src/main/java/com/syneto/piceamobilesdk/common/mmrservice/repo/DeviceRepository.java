/*
 * Declares repository access to device data: non-null model and referrer lookups from a Context,
 * and suspend calls for the device ID and update info.
 */
package com.syneto.piceamobilesdk.common.mmrservice.repo;

import android.content.Context;

import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoBodyDTO;
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoReplyDTO;
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo;
import com.syneto.piceamobilesdk.common.mmrservice.data.Referrer;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Repository class for device related information gathered from the MMRService
 */
public interface DeviceRepository {
    @NotNull
    ModelInfo getModelInformation(@NotNull Context context);

    /**
     * Suspending: the returned Object is either the ID string or a coroutine suspension marker,
     * with the ID then passed to the continuation.
     */
    Object getDeviceId(
        @NotNull ModelInfo identifier,
        @NotNull Continuation<? super String> continuation
    );

    @NotNull
    Referrer getReferrer(@NotNull Context context);
    Object getUpdateInfo(
        @NotNull GetUpdateInfoBodyDTO body,
        @NotNull Continuation<? super GetUpdateInfoReplyDTO> continuation
    );
}
