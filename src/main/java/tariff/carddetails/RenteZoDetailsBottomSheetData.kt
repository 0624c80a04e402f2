/*
 * Groups the data for a tariff details bottom sheet. It holds the sheet title, an optional title
 * and duration, and labelled parameter, extras and TorteDex sections. Only title and duration may
 * be null.
 */
package tariff.carddetails

import app.tariff.TorteDexSection
import app.tariff.ParameterItem

data class RenteZoDetailsBottomSheetData(
    val bottomSheetTitle: String,
    val title: String?,
    val duration: String?,
    val parametersLabel: String,
    val parametersItems: List<ParameterItem>,
    val extrasLabel: String,
    val extrasItems: List<ExtraItem>,
    val torteDexSectionLabel: String,
    val torteDexSection: TorteDexSection,
)
