/*
 * Copies the network-layer services-section result types into the app's own models, field by
 * field. mapSection is the only public entry point, and it calls the private per-type mappers; the
 * badge mapper nests inside the boxed-shortcut one.
 */
package app.shortcuts

import servicesection.BadgeResult
import servicesection.BoxedShortcutResult
import servicesection.FocusGroupResult
import servicesection.ServicesSectionResult
import servicesection.StoryResult

object StaticServicesSectionMapper {
    /**
     * Null focus group, stories or shortcut lists stay null, while a null headerIcons becomes an
     * empty list. This is an extension declared inside an object, so callers need
     * with(StaticServicesSectionMapper), as mapResult does.
     */
    fun ServicesSectionResult.mapSection() = StaticServicesSectionData(
        focusGroup = focusGroup?.mapFocusGroup(),
        title = title,
        stories = stories?.map { it.mapStory() },
        boxedShortcuts = boxedShortcuts?.map { it.mapBoxedShortcut() },
        headerIcons = headerIcons.orEmpty()
    )

    private fun FocusGroupResult.mapFocusGroup() = FocusGroup(
        title = title,
        subtitle = subtitle,
        img = img,
        actionItem = actionItem,
    )

    private fun StoryResult.mapStory() = Story(
        id = id,
        visualType = visualType,
        title = title,
        subtitle = subtitle,
        video = video,
        icon = icon,
        textColor = textColor,
        hasArrow = hasArrow,
        actionItem = actionItem,
        analyticsName = analyticsName,
        image = image,
    )

    /**
     * A missing badge stays null rather than becoming an empty Badge.
     */
    private fun BoxedShortcutResult.mapBoxedShortcut() = BoxedShortcut(
        id = id,
        visualType = visualType,
        title = title,
        image = image,
        badge = badge?.mapBadge(),
        textColor = textColor,
        actionItem = actionItem,
    )

    private fun BadgeResult.mapBadge() = Badge(
        badgeLabel = badgeLabel,
        backgroundColor = backgroundColor,
        labelColor = labelColor,
    )
}
