/*
 * Declares the repository's two suspend operations in Java form: one loads a SessionDataResponse
 * for a SessionInfo, and one sends SessionData and yields an OperationResponse. As with any
 * suspend function compiled for Java, the result either arrives through the Continuation or is
 * returned directly as Object.
 */
package com.syneto.piceamobilesdk.session.repository;

import kotlin.coroutines.Continuation;

import com.syneto.piceamobilesdk.common.endpoints.data.models.session.OperationResponse;
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionData;
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionDataResponse;
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionInfo;
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionRepository {
    Object getSessionData(@NotNull SessionInfo sessionInfo, @NotNull Continuation<? super PiceaResponse<SessionDataResponse>> continuation);
    Object sendOperationData(@NotNull SessionData sessionData, @NotNull Continuation<? super PiceaResponse<OperationResponse>> continuation);
}
