package com.syneto.piceamobilesdk.common.mmrservice.repo;

import com.syneto.piceamobilesdk.common.endpoints.data.models.report.ReportData;
import com.syneto.piceamobilesdk.common.endpoints.data.models.report.ReportResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Repository for sending reports.
 */
public interface ReportRepository {
    /**
     * Suspending call; the ReportResponse arrives through the continuation, and env is passed
     * separately from the report.
     */
    Object sendReport(@NotNull ReportData report, @NotNull String env, @NotNull Continuation<? super ReportResponse> continuation);
}
