/*
 * Groups one tab's content, where each element list may be null but order is always a non-null
 * list of strings.
 */
package app.model

public data class BottomDrawerElementResult(
    val tabId: Int,
    val tabTitle: String?,
    val banners: List<BannerResult>?,
    val billboards: List<BillboardResult>?,
    val detailed: List<DetailedResult>?,
    val shortcuts: List<ShortcutResult>?,
    val videos: List<VideoResult>?,
    val boxed: List<BoxedResult>?,
    val order: List<String>
)
