/*
 * Groups a title with an optional button, date text and hyperlink, plus a list of
 * SolnoDorDataBanner entries.
 */
package app.usage

import app.hyperlink.TitleInfo

data class SolnoDorData(
    val title: String,
    val addButton: SolnoDorButton?,
    val upToDate: String?,
    val detailedUsageHyperlink: TitleInfo?,
    val banners: List<SolnoDorDataBanner>
)
