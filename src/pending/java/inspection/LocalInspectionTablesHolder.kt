/*
 * Composition local holding an optional set of InspectionTable values, which is null unless a
 * provider supplies one.
 */
package inspection

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalInspectionTables: ProvidableCompositionLocal<Set<InspectionTable>?> =
    staticCompositionLocalOf { null }
