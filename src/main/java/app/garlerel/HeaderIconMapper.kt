/*
 * Converts network header icons to the UI model field by field, singly or as lists.
 */
package app.garlerel

import app.ui.models.HeaderIcon as UiHeaderIcon

fun HeaderIcon.toUiIcon() = UiHeaderIcon(
    id,
    icon,
    analyticsName,
    actionItem,
)

fun List<HeaderIcon>.toUiIcons(): List<UiHeaderIcon> = map { it.toUiIcon() }
