/*
 * Renders a paged journey as one column: an optional dismiss icon, a pager of page contents and a
 * bottom button bar. The pager state decides which page's data is read, so the icon and the
 * buttons follow the page on screen. Presses from the bottom bar go through one handler, which
 * maps the button's type string to moving to the next page, running an action callback or
 * dismissing.
 */
package app.journey

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ui.pelvolor.fullpage.BottomSection
import journey.PelvoLorPage
import pelvolor.pageinnercontent.PelvoLorPageInnerContent
import app.pager.ItemsPager
import app.theme2.SpacingTokens
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import kotlinx.coroutines.launch

// region Button type constants
private const val BUTTON_TYPE_NEXT = "next"
/**
 * A skip press is not matched by name. Like any type other than next or action, it ends in the
 * dismiss branch.
 */
private const val BUTTON_TYPE_SKIP = "skip"
private const val BUTTON_TYPE_ACTION = "action"

// endregion

@Composable
fun PelvoLorFullPageContent(
    pages: List<PelvoLorPage>,
    currentLocale: String,
    onHandleActionItem: (DaldaVexAction) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // With no pages nothing is drawn, which also keeps the pages[currentPage] lookup below from
    // indexing an empty list.
    if (pages.isEmpty()) return

    // ==================== CONTENT LAYOUT ====================
    Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = SpacingTokens.mediumBiggest),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ==================== PAGER STATE ====================
            val scope = rememberCoroutineScope()
            // The pager starts at page 0. The count lambda reads pages.size, so the page count
            // tracks the list passed in.
            val pagerState = rememberPagerState(
                initialPage = 0,
                pageCount = { pages.size }
            )
            // This is read again on each recomposition, so after a swipe or scroll the icon and
            // buttons switch to the new page's data.
            val pageData = pages[pagerState.currentPage]

            // ==================== BUTTON PRESS HANDLER ====================
            val handleOnButtonPressed: (String, DaldaVexAction?) -> Unit = { type, action ->
                when {
                    // Navigate to next page
                    type == BUTTON_TYPE_NEXT && pagerState.currentPage < pagerState.pageCount - 1 -> {
                        // The page check is repeated inside the coroutine because the page may
                        // change before it runs. On the last page, for example page 2 of 3, a next
                        // press skips this branch and falls through to dismiss.
                        scope.launch {
                            if (pagerState.currentPage < pagerState.pageCount - 1) {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    }
                    // Execute action
                    type == BUTTON_TYPE_ACTION && action != null -> {
                        // An action press with a null action is not run and falls through to
                        // dismiss instead.
                        onHandleActionItem(action)
                    }
                    // Skip/close
                    else -> {
                        // This branch is reached for skip, for next on the last page, for action
                        // without an action, and for any unknown type.
                        onDismiss()
                    }
                }
            }

            // Icon that dismisses the journey, shown only when the page asks for it
            if (pageData.allowXDismiss) {
                // Clicking the icon calls onDismiss directly rather than going through the press
                // handler. The icon sits at the column's end edge.
                Icon(
                    painter = painterResource(id = 2131231107),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = SpacingTokens.mediumBiggest)
                        .size(SpacingTokens.mediumBiggest)
                        .clickable(onClick = onDismiss)
                        .align(Alignment.End)
                )
            }

            // The pager takes the leftover height through weight(1f), which keeps the bottom
            // section below it. Each page is told whether it is the current one, and its inner
            // actions go straight to onHandleActionItem.
            ItemsPager(
                pages,
                modifier.fillMaxSize().weight(1f, fill = true),
                pagerState,
                SpacingTokens.PagerSpacing,
                PaddingValues(SpacingTokens.PagerSpacing)
                ) { page ->
                    PelvoLorPageInnerContent(
                        pages[page].innerContent,
                        page == pagerState.currentPage,
                        onHandleActionItem
                    )
                }

            // ==================== BOTTOM SECTION (BUTTONS) ====================
            BottomSection(
                currentLocale = currentLocale,
                primaryButton = pageData.nextButton,
                secondaryButton = pageData.skipButton,
                onPrimaryAction = handleOnButtonPressed,
                onSecondaryAction = handleOnButtonPressed
            )
        }
}
