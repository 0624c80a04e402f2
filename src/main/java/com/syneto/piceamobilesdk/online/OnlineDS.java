/*
 * Token source that takes a name and a password as plain strings and yields, through a
 * Continuation, the same Response<GetTokenReply> type that OnlineAPI.getToken returns.
 */
package com.syneto.piceamobilesdk.online;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import com.syneto.piceamobilesdk.online.dto.GetTokenReply;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnlineDS {
    Object getToken(@NotNull String name, @NotNull String password, @NotNull Continuation<? super Response<GetTokenReply>> continuation);
}
