package com.syneto.piceamobilesdk.common.endpoints.utils;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

/**
 * Constants for some very high level use cases like generic responses.
 */
@ExcludeGenerated
public final class Constants {
    /**
     * Constant that represents success response for any possible response
     */
    public static final int SUCCESS_RESPONSE = 0;

    /**
     * Single shared instance; the private constructor below stops any other from being created.
     */
    @NotNull
    public static final Constants INSTANCE = new Constants();

    private Constants() {}
}
