/*
 * Turns response result models for the services bottom drawer into app data classes, and turns
 * some of those data classes into DynamicService section elements for the UI. Mapping starts at
 * mapServicesBottomDrawer, which maps each drawer element. Each element then maps its optional
 * lists of banners, billboards, detailed, shortcut, video and boxed items through private per-type
 * helpers. The object holds no state, so its functions can be called in any order.
 */
package app.model.tab

import app.dynamic.DynamicService
import app.model.BadgeResult
import app.model.BannerResult
import app.model.BillboardResult
import app.model.BottomDrawerElementResult
import app.model.BoxedResult
import app.model.ButtonResult
import app.model.DetailedResult
import app.model.ServicesBottomDrawerResult
import app.model.ShortcutResult
import app.model.VideoResult

object DataMapper {

    /**
     * This is an extension declared inside the object, so callers need a with(DataMapper) scope,
     * as mapBottomDrawer uses. Elements keep the order they were returned in, and nothing here
     * sorts them by their order field.
     */
    fun ServicesBottomDrawerResult.mapServicesBottomDrawer(): ServicesBottomDrawerData =
        ServicesBottomDrawerData(
            id,
            title,
            subtitle,
            selectedTabId,
            bottomDrawerElements.map { mapBottomDrawerElement(it) })


    private fun mapBanner(banner: BannerResult): BannerData =
        BannerData(
            banner.id,
            banner.visualType,
            banner.image,
            banner.actionItem,
            banner.analyticsName
        )

    /**
     * Copies a billboard result field by field into BillboardData, and is called for each
     * billboard in a drawer element.
     */
    private fun mapServiceCard(serviceCard: BillboardResult): BillboardData =
        BillboardData(
            serviceCard.id,
            serviceCard.visualType,
            serviceCard.image,
            serviceCard.icon,
            serviceCard.title,
            serviceCard.subtitle,
            serviceCard.hasArrow,
            serviceCard.actionItem,
            serviceCard.analyticsName,
            serviceCard.video,
            serviceCard.textColor
        )

    /**
     * Each list stays null when its source list is null, so a missing section stays distinct from
     * an empty one. The order value is copied as is.
     */
    private fun mapBottomDrawerElement(bottomDrawerElement: BottomDrawerElementResult): BottomDrawerElementData =
        BottomDrawerElementData(
            bottomDrawerElement.tabId,
            bottomDrawerElement.tabTitle,
            bottomDrawerElement.banners?.map { mapBanner(it) },
            bottomDrawerElement.billboards?.map { mapServiceCard(it) },
            bottomDrawerElement.detailed?.map { mapDetailed(it) },
            bottomDrawerElement.shortcuts?.map { mapShortcut(it) },
            bottomDrawerElement.videos?.map { mapVideo(it) },
            bottomDrawerElement.boxed?.map { mapTab(it) },
            bottomDrawerElement.order
        )

    /**
     * Maps a boxed item despite its name, and maps its badge only when one is present.
     */
    private fun mapTab(tab: BoxedResult): BoxedData =
        BoxedData(
            tab.id,
            tab.visualType,
            tab.title,
            tab.image,
            tab.textColor,
            tab.badge?.let { mapBadge(it) },
            tab.actionItem
        )

    private fun mapBadge(badge: BadgeResult): BadgeData =
        BadgeData(
            badge.badgeLabel,
            badge.backgroundColor,
            badge.labelColor
        )

    private fun mapButton(button: ButtonResult): ButtonData =
        ButtonData(button.btnLabel, button.actionItem)

    /**
     * Unlike a shortcut's button, a detailed item's button is non-null and always mapped.
     */
    private fun mapDetailed(detailed: DetailedResult): DetailedData =
        DetailedData(
            detailed.id,
            detailed.visualType,
            detailed.image,
            detailed.title,
            detailed.subtitle,
            mapButton(detailed.button),
            detailed.analyticsName,
            detailed.backgroundColor,
            detailed.textColor
        )

    private fun mapShortcut(shortcut: ShortcutResult): ShortcutData =
        ShortcutData(
            shortcut.id,
            shortcut.visualType,
            shortcut.image,
            shortcut.title,
            shortcut.subtitle,
            shortcut.textColor,
            shortcut.button?.let { mapButton(it) },
            shortcut.badge?.let { mapBadge(it) },
            shortcut.actionItem,
            shortcut.analyticsName
        )

    private fun mapVideo(video: VideoResult): VideoData =
        VideoData(
            video.id,
            video.visualType,
            video.video,
            video.actionItem,
            video.backgroundColor
        )

    /**
     * These public converters reorder fields to match the DynamicService constructors, which are
     * called positionally, so the argument order must follow those constructors' parameter order.
     */
    fun BannerData.toActionUi(): DynamicService.SectionElement.Banner =
        DynamicService.SectionElement.Banner(
            actionItem,
            analyticsName,
            id,
            image,
            visualType
        )

    fun BillboardData.toServiceCardUi(): DynamicService.SectionElement.Billboard =
        DynamicService.SectionElement.Billboard(
            actionItem,
            analyticsName,
            hasArrow,
            icon,
            id,
            image,
            subtitle,
            title,
            visualType,
            video,
            textColor
        )

    /**
     * The video UI element keeps backgroundColor, and both actionItem and backgroundColor may be
     * null.
     */
    fun VideoData.toVideoUi(): DynamicService.SectionElement.Video =
        DynamicService.SectionElement.Video(
            id,
            video,
            visualType,
            actionItem,
            backgroundColor
        )
}
