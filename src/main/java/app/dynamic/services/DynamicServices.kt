/*
 * Models one screen of dynamic services as immutable data: a titled screen with an optional button
 * and a list of sections, each section optionally tied to a tab and holding nullable lists of
 * banners, boxed tiles, detailed cards, shortcuts, billboards and videos. There is no logic here,
 * only Kotlin data classes with structural equality, copy and component functions.
 */
package app.dynamic.services

import app.shortcuts.Badge
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * Equality compares all six properties, including the nested lists element by element.
 */
data class DynamicServices(
    val button: Button?,
    val id: Int,
    val sectionElements: List<SectionElement>?,
    val selectedTabId: Int,
    val subtitle: String,
    val title: String
) {
    data class Button(
        val actionItem: DaldaVexAction?,
        val btnLabel: String
    )

    /**
     * order is never null while every content list may be, and nothing here ties the strings in
     * order to those lists, so readers must handle a null list themselves.
     */
    data class SectionElement(
        val order: List<String>,
        val banners: List<Banner>?,
        val boxed: List<Boxed>?,
        val detailed: List<Detailed>?,
        val shortcuts: List<Shortcut>?,
        val billboards: List<Billboard>?,
        val tabId: Int?,
        val tabTitle: String?,
        val videos: List<Video>?
    ) {
        data class Banner(
            val actionItem: DaldaVexAction?,
            val analyticsName: String,
            val id: Int,
            val image: String,
            val visualType: String
        )

        /**
         * Both image and video are nullable here, unlike Video.video.
         */
        data class Billboard(
            val actionItem: DaldaVexAction?,
            val analyticsName: String,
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
            val badge: Badge?,
            val id: Int,
            val image: String,
            val textColor: String,
            val title: String,
            val visualType: String
        )

        data class Detailed(
            val analyticsName: String,
            val button: Button?,
            val id: Int,
            val image: String,
            val subtitle: String,
            val title: String,
            val visualType: String,
            val textColor: String,
            val backgroundColor: String?
        ) {
            data class Button(
                val actionItem: DaldaVexAction?,
                val btnLabel: String
            )
        }

        data class Shortcut(
            val actionItem: DaldaVexAction?,
            val analyticsName: String,
            val badge: Badge?,
            val button: Button?,
            val id: Int,
            val image: String,
            val subtitle: String,
            val textColor: String,
            val title: String,
            val visualType: String,
            val backgroundColor: String
        ) {
            /**
             * The only one of the three Button types whose actionItem is non-null, so building one
             * needs an action.
             */
            data class Button(
                val actionItem: DaldaVexAction,
                val btnLabel: String
            )
        }

        data class Video(
            val id: Int,
            val video: String,
            val visualType: String,
            val actionItem: DaldaVexAction?,
            val backgroundColor: String?
        )
    }
}
