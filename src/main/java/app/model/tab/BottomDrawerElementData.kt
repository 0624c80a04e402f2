/*
 * Groups one tab's sections: any section list may be null, but order is never null.
 */
package app.model.tab

data class BottomDrawerElementData(
    val tabId: Int,
    val tabTitle: String?,
    val banners: List<BannerData>?,
    val billboards: List<BillboardData>?,
    val detailed: List<DetailedData>?,
    val shortcuts: List<ShortcutData>?,
    val videos: List<VideoData>?,
    val boxed: List<BoxedData>?,
    val order: List<String>
)
