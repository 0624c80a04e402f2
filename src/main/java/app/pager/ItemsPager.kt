package app.pager

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A horizontal pager over items; the caller's state gives the page count and holds the current page.
 */
@Composable
fun <T> ItemsPager(
    items: List<T>,
    modifier: Modifier,
    pagerState: PagerState,
    pageSpacing: Dp,
    contentPadding: PaddingValues,
    pageContent: @Composable (page: Int) -> Unit,
) {
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSpacing = pageSpacing,
    ) { page ->
        pageContent(page)
    }
}
