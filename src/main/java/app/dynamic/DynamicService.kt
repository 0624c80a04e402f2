/*
 * Immutable data holders describe one dynamic service screen: a title, subtitle, optional button,
 * a selected tab id and a list of section elements. Each section element groups separate lists of
 * banners, boxed items, detailed items, shortcuts, billboards and videos, with an optional tab id
 * and title and a list of strings named order. The types hold no logic. As Kotlin data classes
 * they get value-based equals, hashCode, toString and copy, so changing a field means building a
 * new instance with copy.
 */
package app.dynamic

import app.shortcuts.Badge
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class DynamicService(
    val button: Button?,
    val id: Int,
    val sectionElements: List<SectionElement>,
    val selectedTabId: Int,
    val subtitle: String?,
    val title: String?
) {
    /**
     * A nullable actionItem lets a button carry a label with no action attached.
     */
    data class Button(
        val actionItem: DaldaVexAction?,
        val btnLabel: String
    )

    /**
     * tabId and tabTitle are nullable, so a section may belong to no tab; nothing here checks that
     * the parent's selectedTabId matches any section's tabId.
     */
    data class SectionElement(
        val order: List<String>,
        val banners: List<Banner>,
        val boxed: List<Boxed>,
        val detailed: List<Detailed>,
        val shortcuts: List<Shortcut>,
        val billboards: List<Billboard>,
        val tabId: Int?,
        val tabTitle: String?,
        val videos: List<Video>
    ) {
        data class Banner(
            val actionItem: DaldaVexAction?,
            val analyticsName: String,
            val id: Int,
            val image: String,
            val visualType: String
        )

        data class Billboard(
            val actionItem: DaldaVexAction?,
            val analyticsName: String?,
            val hasArrow: Boolean,
            val icon: String,
            val id: Int,
            val image: String?,
            val subtitle: String,
            val title: String,
            val visualType: String,
            val video: String?,
            val textColor: String
        )

        data class Boxed(
            val actionItem: DaldaVexAction?,
            val id: Int,
            val image: String,
            val textColor: String,
            val title: String,
            val visualType: String
        )

        data class Detailed(
            val analyticsName: String?,
            val button: Button?,
            val id: Int,
            val image: String,
            val subtitle: String,
            val title: String,
            val visualType: String,
            val textColor: String,
            val backgroundColor: String?
        )  {
            /**
             * The fields match the outer DynamicService.Button, but this is a separate type, so
             * the two are not interchangeable and never compare equal.
             */
            data class Button(
                val actionItem: DaldaVexAction?,
                val btnLabel: String
            )
        }

        data class Shortcut(
            val actionItem: DaldaVexAction?,
            val analyticsName: String?,
            val id: Int,
            val image: String,
            val subtitle: String,
            val textColor: String?,
            val title: String,
            val visualType: String?,
            val backgroundColor: String,
            val badge: Badge?
        )

        data class Video(
            val id: Int,
            val video: String,
            val visualType: String?,
            val actionItem: DaldaVexAction?,
            val backgroundColor: String?
        )
    }
}
