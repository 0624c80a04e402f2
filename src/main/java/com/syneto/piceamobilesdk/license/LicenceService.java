/*
 * Declares the license operations: creating a license token, fetching product features and product
 * status, a stolen-device check and a customer-name lookup. Every method takes a Continuation last
 * and returns Object, which is the Kotlin form of a suspend function, so Kotlin callers await the
 * typed result named in the Continuation.
 */
package com.syneto.piceamobilesdk.license;

import kotlin.coroutines.Continuation;

import com.syneto.piceamobilesdk.common.endpoints.data.models.license.Feature;
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.GSMAStolenCheckResult;
import com.syneto.piceamobilesdk.license.statuses.ProductStatus;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LicenceService {
    Object generateLicenseToken(@NotNull Continuation<? super Boolean> continuation);
    Object getProductFeatures(@NotNull Continuation<? super List<Feature>> continuation);
    Object getProductStatus(@NotNull Continuation<? super ProductStatus> continuation);

    Object stolenDeviceCheck(@NotNull String str, @Nullable String str2, @NotNull Continuation<? super List<GSMAStolenCheckResult>> continuation);
    Object getCustomerName(@NotNull String str, @NotNull Continuation<? super String> continuation);
}
