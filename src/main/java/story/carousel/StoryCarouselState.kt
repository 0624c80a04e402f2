/*
 * Keeps a carousel's page index in Compose integer state, so readers recompose on change, and
 * stops page steps at either end.
 */
package story.carousel

import androidx.compose.runtime.mutableIntStateOf

class StoryCarouselState(
    initialPage: Int = INITIAL_PAGE,
    val numberPages: Int
) {
    private val _currentPage = mutableIntStateOf(initialPage)
    fun currentPage(): Int = _currentPage.intValue
    val currentPage: Int get() = _currentPage.intValue
    fun numberPages(): Int = numberPages
    fun nextPage() {
        // With numberPages 3, page 2 stays at 2, so stepping never goes past numberPages minus
        // one.
        if (_currentPage.intValue < numberPages - 1) {
            _currentPage.intValue += 1
        }
    }

    fun previousPage() {
        if (_currentPage.intValue > 0) {
            _currentPage.intValue -= 1
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
