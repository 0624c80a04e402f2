/*
 * Enumerates the test-case runner's stages from INITIALIZING to DONE. $ENTRIES is built once from
 * values(), so getEntries returns them as Kotlin's EnumEntries list in declaration order.
 */
package com.syneto.piceamobilesdk.testcaseRunner;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public enum RunnerStage {
    INITIALIZING,
    WELCOME,
    TEST_CASE,
    SUMMARY,
    VERIFICATION,
    DONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RunnerStage> getEntries() {
        return $ENTRIES;
    }
}
