/*
 * Retrofit interface with one call that POSTs a GetTokenBody to v1/account/token, relative to the
 * base URL. It returns the raw Response, so HTTP error codes arrive as a response object rather
 * than as a thrown exception.
 */
package com.syneto.piceamobilesdk.online;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.syneto.piceamobilesdk.online.dto.GetTokenBody;
import com.syneto.piceamobilesdk.online.dto.GetTokenReply;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnlineAPI {
    @POST("v1/account/token")
    @Headers({"Content-Type: application/json"})
    Object getToken(@Body @NotNull GetTokenBody getTokenBody, @NotNull Continuation<? super Response<GetTokenReply>> continuation);
}
