package com.syneto.piceamobilesdk.common.util;

import org.jetbrains.annotations.Nullable;

/**
 * Wraps a value to be consumed once; peekContent reads it without marking it handled.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled;

    public Event(T content) {
        this.content = content;
    }

    public final boolean getHasBeenHandled() {
        return hasBeenHandled;
    }

    /**
     * Returns the content and prevents its use again.
     */
    @Nullable
    public final T getContentIfNotHandledOrReturnNull() {
        // A null content returned on the first call looks the same as already handled.
        if (hasBeenHandled) {
            return null;
        } else {
            hasBeenHandled = true;
            return content;
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    public final T peekContent() {
        return content;
    }
}
