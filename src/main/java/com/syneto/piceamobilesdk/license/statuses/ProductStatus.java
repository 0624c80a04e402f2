/*
 * Three-valued product status, UNKNOWN, OK or NOK, which is the type
 * LicenceService.getProductStatus yields. getEntries lists the values with UNKNOWN first.
 */
package com.syneto.piceamobilesdk.license.statuses;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public enum ProductStatus {
    UNKNOWN,
    OK,
    NOK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ProductStatus> getEntries() {
        return $ENTRIES;
    }
}
