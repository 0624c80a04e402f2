/*
 * Verification result codes stored as negative ints and marked @Keep against shrinking. EVERIFY_OK
 * and EVERIFY_CANCELLED are EVERIFY_UNKNOWN's code plus 1 and plus 2. Every other failure code is
 * EVERIFY_FAILED_MASK's code plus an offset from 1 to 10.
 */
package com.syneto.piceamobilesdk.verification.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
@Keep
public enum ErrorCode {
    EVERIFY_UNKNOWN(-1342177280),
    EVERIFY_OK(-1342177279),
    EVERIFY_CANCELLED(-1342177278),
    EVERIFY_FAILED_MASK(-1207959552),
    EVERIFY_FAILED(-1207959551),
    EVERIFY_SESSION_ONGOING(-1207959550),
    EVERIFY_NO_CONFIGURATION(-1207959549),
    EVERIFY_NO_SESSION(-1207959548),
    EVERIFY_INVALID_PARAMETER(-1207959547),
    EVERIFY_NETWORK_REQUEST_FAILED(-1207959546),
    EVERIFY_NO_FEATURE(-1207959545),
    EVERIFY_NO_CREDITS(-1207959544),
    /**
     * Code order and declaration order differ here: this constant is the mask plus 10, while
     * EVERIFY_NO_PERMISSIONS below is the mask plus 9, so ordinal() does not follow getCode().
     */
    EVERIFY_GSMA_BUNDLE_EXPIRED(-1207959542),
    EVERIFY_NO_PERMISSIONS(-1207959543);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ErrorCode> getEntries() {
        return $ENTRIES;
    }

    private ErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    private final int code;
}
