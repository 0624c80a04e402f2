/*
 * Shows a paged story inside a bottom drawer and sends every way of advancing or leaving it to a
 * few callbacks. The page index lives in the carousel state. Each recomposition reads the matching
 * PelvoLorPage and derives from it whether auto-advance runs, whether the media is video, and
 * which bottom buttons appear. Video end and the carousel's action hook share advanceOrFinish,
 * while the bottom buttons share handleStoryAction. Long-press and play flags are held locally and
 * fed into both the carousel and the resource view.
 */
package pelvolor.story.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.journey3.BottomSection
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.modifiers.clickable
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import bottomdrawer.CustomBottomDrawer
import journey.PelvoLorPage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import storycarousel.rememberStoryCarouselState
import storycarousel.storyCarouselContent

/**
 * modifier is applied to the inner Column, not the outer Box, so callers size the story area while
 * the grey backdrop always fills the whole screen.
 */
@Composable
fun PelvoLorStoryContent(
    pages: List<PelvoLorPage>,
    currentLocale: String,
    onHandleActionItem: (DaldaVexAction) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returns before any state is remembered, so an empty list renders nothing and never indexes
    // into pages.
    if (pages.isEmpty()) return

    // Starts on the first page; with three pages the valid indexes are 0, 1 and 2, and the
    // last-page checks below compare the index against numberPages - 1.
    val storyState = rememberStoryCarouselState(initialPage = 0, pageCount = pages.size)
    // Re-read on each recomposition, so every per-page value below follows the carousel's current
    // index.
    val currentPage = pages[storyState.currentPage]

    // Starts as playing; the carousel's callback flips it on each call, and the same flag is
    // passed to the video as muted.
    var isStoryPlaying by remember { mutableStateOf(true) }
    // True only while a long press is held on the resource; it stops autoplay and is passed to the
    // carousel as isVisible.
    var bottomSectionVisible by remember { mutableStateOf(false) }
    // The scope belongs to this composable, so a pending delayed close is cancelled if the story
    // leaves composition before the delay ends.
    val scope = rememberCoroutineScope()

    // Goes to the next page, or closes the story shortly after the last one
    val advanceOrFinish: () -> Unit = {
        if (storyState.currentPage < storyState.numberPages - 1) {
            storyState.nextPage()
        } else {
            // On the last page, for example index 2 of 3 pages, 2 < 2 fails, so the story closes
            // after AUTO_CLOSE_DELAY_MILLIS instead of changing page.
            scope.launch {
                delay(AUTO_CLOSE_DELAY_MILLIS)
                onDismiss()
            }
        }
    }

    // Unlike advanceOrFinish, a next tap on the last page dismisses at once with no delay, and an
    // action type with a null action also falls through to dismiss.
    val handleStoryAction = { type: String, action: DaldaVexAction? ->
        when {
            type == BUTTON_TYPE_NEXT && storyState.currentPage < storyState.numberPages - 1 ->
                storyState.nextPage()
            type == BUTTON_TYPE_ACTION && action != null ->
                onHandleActionItem(action)
            else -> onDismiss()
        }
    }

    // Progress is reset whenever the displayed page changes
    var storyProgress by remember(currentPage) { mutableFloatStateOf(0f) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.neutralGrey100)
    ) {
        // Drawer dismissal goes straight to onDismiss, and only the drawer's top corners are
        // rounded.
        CustomBottomDrawer(
            onDismiss = onDismiss,
            modifier = Modifier
                .fillMaxSize()
                .clip(
                    RoundedCornerShape(
                        topStart = SpacingTokens.small,
                        topEnd = SpacingTokens.small
                    )
                ),
            content = {
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .background(ColorPalette.neutralGrey100)
                ) {
                    // pageDurations holds one autoScrollInterval per page, in the same order as
                    // pages. Both automatic advance and ResourceContent's handleNextPage go
                    // through advanceOrFinish, so the last page closes the story instead of moving
                    // past the end.
                    storyCarouselContent(
                        pages = pages,
                        storyCarouselState = storyState,
                        alwaysPaused = currentPage.autoScrollInterval == null,
                        onComplete = onDismiss,
                        autoCloseOnXTap = currentPage.allowXDismiss,
                        isStoryPlaying = isStoryPlaying,
                        onStoryPlayingChanged = { isStoryPlaying = !isStoryPlaying },
                        isMediaVideo = currentPage.innerContent.resourceType == "video",
                        handleActionItem = advanceOrFinish,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, true)
                            .clip(RoundedCornerShape(SpacingTokens.small))
                            .background(ColorPalette.neutralGrey50),
                        pageDurations = pages.map { it.autoScrollInterval },
                        isVisible = bottomSectionVisible,
                        getCurrentProgress = { storyProgress },
                        content = {
                            currentPage.innerContent.resource?.let { innerContentHTML ->
                                ResourceContent(
                                    resource = innerContentHTML,
                                    resourceType = currentPage.innerContent.resourceType,
                                    autoPlay = !bottomSectionVisible,
                                    muted = isStoryPlaying,
                                    onNewPosition = { storyProgress = it },
                                    onVideoEnded = advanceOrFinish,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clickable(
                                            onCreateLongPress = storyState::previousPage,
                                            onReleaseLongPress = storyState::nextPage,
                                            onLongPressDown = { bottomSectionVisible = true },
                                            onLongPressUp = { bottomSectionVisible = false }
                                        ),
                                )
                            }
                        },
                    )

                    // The bottom row appears only when the page defines at least one button; both
                    // buttons share handleStoryAction, which tells them apart by the type string
                    // it receives.
                    if (currentPage.nextButton != null || currentPage.skipButton != null) {
                        BottomSection(
                            primaryButton = currentPage.nextButton,
                            secondaryButton = currentPage.skipButton,
                            currentLocale = currentLocale,
                            modifier = Modifier.fillMaxWidth(),
                            onLoginClick = handleStoryAction,
                            onSecondaryClick = handleStoryAction
                        )
                    }
                }
            }
        )
    }
}

/**
 * Type strings that handleStoryAction compares against the type BottomSection passes.
 */
private const val BUTTON_TYPE_NEXT = "next"
private const val BUTTON_TYPE_ACTION = "action"
/**
 * skip has no branch of its own in handleStoryAction, so a skip tap lands in the dismiss case.
 */
private const val BUTTON_TYPE_SKIP = "skip"
/**
 * Pause in milliseconds between the last page finishing and onDismiss.
 */
private const val AUTO_CLOSE_DELAY_MILLIS = 500L
