/*
 * Carries optional text and icon values named for the no-data case.
 */
package plan.braretra

data class NoDataItem(
    val noDataInfoText: String?,
    val noDataInfoIcon: String?
)
