/*
 * Display data for the services section; only headerIcons is never null.
 */
package app.shortcuts

import app.ui.models.HeaderIcon

data class StaticServicesSectionData(
    val focusGroup: FocusGroup?,
    val title: String?,
    val stories: List<Story>?,
    val boxedShortcuts: List<BoxedShortcut>?,
    val headerIcons: List<HeaderIcon>
)
