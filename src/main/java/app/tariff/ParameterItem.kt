/*
 * Holds a mutable label, an optional icon and hyperlink, and bold and tooltip flags.
 */
package app.tariff

import app.hyperlink.TitleInfo

data class ParameterItem(
    var label: String,
    var icon: String?,
    var hyperLink: TitleInfo?,
    var isLabelInBold: Boolean,
    var isInfoTooltipIconVisible: Boolean,
)
