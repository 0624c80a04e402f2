/*
 * Names two speaker kinds, LOUD and EAR; getEntries returns them in that order, so LOUD has index
 * 0 and EAR has index 1.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public enum SpeakerType {
    LOUD,
    EAR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SpeakerType> getEntries() {
        return $ENTRIES;
    }
}
