/*
 * Converts a BriteVan shortcut response into LordeNixData for the banner section and keeps the
 * same ResponseWrapper case. Fail and BackendError pass their payload through unchanged.
 */
package lordenix

import britevan.PlanBannerShortcut
import britevan.BriteVanResponse
import britevan.BriteVanResult
import app.core.ResponseWrapper

/**
 * A Success whose response, result or shortcut list is null or empty becomes Success(null).
 */
internal fun ResponseWrapper<BriteVanResponse>.mapBannersResult(): ResponseWrapper<LordeNixData?> = when (this) {
    is ResponseWrapper.Success -> ResponseWrapper.Success(response?.getResult()?.toBannersData())
    is ResponseWrapper.Fail -> ResponseWrapper.Fail(webRequestFailure)
    is ResponseWrapper.BackendError -> ResponseWrapper.BackendError(statusResponse)
}

/**
 * A null or empty shortcut list maps to null, never to an empty LordeNixData.
 */
fun BriteVanResult.toBannersData(): LordeNixData? = getBannerShortcuts()
    ?.takeIf { it.isNotEmpty() }
    ?.toBanners()
    ?.let { LordeNixData(banners = it) }

fun List<PlanBannerShortcut>.toBanners(): List<PromoPlaceholderBanner> =
    map(PlanBannerShortcut::toBanner)

/**
 * Fields are copied one to one, and banners without an action are not filtered out.
 */
fun PlanBannerShortcut.toBanner(): PromoPlaceholderBanner =
    PromoPlaceholderBanner(
        backgroundImage = getImage(),
        id = getId(),
        analyticsName = getAnalyticsName(),
        actionItem = getActionItem()
    )
