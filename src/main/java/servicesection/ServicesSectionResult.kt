/*
 * Groups the focus group, title, stories, boxed shortcuts and header icons, each nullable;
 * ServicesSectionResponse reads the cache and data validity times inherited from
 * CacheableResponse.
 */
package servicesection

import app.ui.models.HeaderIcon
import bg.telenor.mytelenor.ws.beans.CacheableResponse

data class ServicesSectionResult(val focusGroup: FocusGroupResult?,
                                 val title: String?,
                                 val stories: List<StoryResult>?,
                                 val boxedShortcuts: List<BoxedShortcutResult>?,
                                 val headerIcons: List<HeaderIcon>?) : CacheableResponse()
