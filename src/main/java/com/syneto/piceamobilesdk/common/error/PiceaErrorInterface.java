package com.syneto.piceamobilesdk.common.error;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Common interface for errors carrying a code and a description.
 */
public interface PiceaErrorInterface {
    int getErrorCode();

    /**
     * Built from the given Context on each call; never returns null.
     */
    @NotNull
    String getErrorDescription(@NotNull Context context);
}
