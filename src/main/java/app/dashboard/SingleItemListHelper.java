/*
 * Wraps a single item in a mutable list using Kotlin's mutableListOf.
 */
package app.dashboard;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SingleItemListHelper {
    public static List asList(Object item) {
        return CollectionsKt.mutableListOf(new Object[]{item});
    }
}
