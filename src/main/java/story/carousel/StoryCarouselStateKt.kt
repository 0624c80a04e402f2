/*
 * Keeps one StoryCarouselState across recompositions, and replaces it with a fresh one when
 * initialPage or numberPages changes.
 */
package story.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberStoryCarouselState(
    initialPage: Int = StoryCarouselState.INITIAL_PAGE,
    numberPages: Int
): StoryCarouselState {
    return remember(initialPage, numberPages) {
        StoryCarouselState(initialPage = initialPage, numberPages = numberPages)
    }
}
