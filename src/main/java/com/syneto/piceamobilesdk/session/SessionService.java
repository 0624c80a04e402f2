/*
 * Declares the session endpoints as Kotlin suspend functions seen from Java. Each takes a
 * Continuation and returns Object, which is either the wrapped PiceaResponse result or the
 * coroutine suspension marker.
 */
package com.syneto.piceamobilesdk.session;

import kotlin.coroutines.Continuation;

import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionDataResponse;
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionService {
    Object generateSessionToken(@NotNull Continuation<? super PiceaResponse<Boolean>> continuation);
    Object getSessionInitialDiagnosticData(@NotNull String sessionId, @NotNull String roomId, @NotNull String key, @NotNull Continuation<? super PiceaResponse<SessionDataResponse>> continuation);
}
