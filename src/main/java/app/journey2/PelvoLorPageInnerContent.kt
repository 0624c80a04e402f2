/*
 * Holds nullable title, resource, subtitle and text, a required resource type, and an option list.
 */
package app.journey2

import app.journey.JourneyOption

data class PelvoLorPageInnerContent(
    val title: String?,
    val resource: String?,
    val resourceType: String,
    val subtitle: String?,
    val text: String?,
    val options: List<JourneyOption>,
)
