package app.servicedetails

import androidx.compose.ui.graphics.Color
import app.core.ResponseWrapper
import app.planservice.PlanDetail
import app.planservice.PlanServiceDetailsResponse
import app.planservice.PlanServiceDetailsResult
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * The plan's service details card: its title, its rows and up to two buttons.
 */
data class ServiceDetailsData(
    val title: String,
    val showTitleIcon: Boolean,
    val sectionItems: List<ServiceDetailsRow>,
    val primaryButtonText: String?,
    val secondaryButtonText: String?,
    val primaryAction: DaldaVexAction?,
    val secondaryAction: DaldaVexAction?,
)

/**
 * One row: a label (with an info icon when the row has more to tell) and its value, shown as the
 * server's value type says (a coloured box, plain text or a link).
 */
data class ServiceDetailsRow(
    val type: String?,
    val label: String,
    val labelIcon: Int?,
    val text: String,
    val valueColor: Color?,
    val link: String?,
)

object ServiceDetailsMapper {

    /**
     * Fail and BackendError pass through; a success without a result gives Success(null).
     */
    fun map(wrapper: ResponseWrapper<PlanServiceDetailsResponse>?): ResponseWrapper<ServiceDetailsData>? =
        when (wrapper) {
            null -> null
            is ResponseWrapper.Success -> ResponseWrapper.Success(wrapper.response?.result?.toData())
            is ResponseWrapper.Fail -> ResponseWrapper.Fail(wrapper.webRequestFailure)
            is ResponseWrapper.BackendError -> ResponseWrapper.BackendError(wrapper.statusResponse)
        }

    private fun PlanServiceDetailsResult.toData() = ServiceDetailsData(
        title = title.orEmpty(),
        showTitleIcon = moreDetailsSection != null,
        sectionItems = details.orEmpty().map { it.toRow() },
        primaryButtonText = primaryBtn?.name,
        secondaryButtonText = secondaryBtn?.name,
        primaryAction = primaryBtn?.actionItem,
        secondaryAction = secondaryBtn?.actionItem,
    )

    private fun PlanDetail.toRow() = ServiceDetailsRow(
        type = value?.type,
        label = name.orEmpty(),
        labelIcon = if (info != null) R.drawable.ic_info else null,
        text = value?.textObject?.label ?: value?.drawerObject?.btnLabel.orEmpty(),
        valueColor = value?.textObject?.backgroundColor?.let { Color(android.graphics.Color.parseColor(it)) },
        link = value?.drawerObject?.btnLabel,
    )
}
