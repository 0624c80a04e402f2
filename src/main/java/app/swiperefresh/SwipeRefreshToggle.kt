/*
 * Keeps a SwipeRefreshLayout's enabled flag in step with two inputs: the list's scroll position
 * and whether a greeting message is shown. Each setter stores its value and then recomputes the
 * flag from both stored values, so the setters may be called in any order.
 */
package app.swiperefresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshToggle(private val swipeRefreshLayout: SwipeRefreshLayout) {
  /**
   * This starts at -1 rather than 0, so a greeting update that arrives before any scroll report
   * disables refresh until setScrollY(0) is called.
   */
  private var scrollY = SCROLL_NO_POSITION
  private var isGreetingMessageVisible = false

  // Pull-to-refresh is only allowed at the top of the list while no greeting message is shown.
  private fun updateEnabled(
    scrollY: Int,
    isGreetingMessageVisible: Boolean
  ) {
    // The check is exact equality, so any offset other than 0 disables refresh, including the
    // initial -1.
    swipeRefreshLayout.isEnabled = scrollY == SCROLL_START_POSITION && !isGreetingMessageVisible
  }

  fun setGreetingMessageVisible(isGreetingMessageVisible: Boolean) {
    this.isGreetingMessageVisible = isGreetingMessageVisible
    updateEnabled(scrollY, isGreetingMessageVisible)
  }

  fun setScrollY(scrollY: Int) {
    this.scrollY = scrollY
    updateEnabled(scrollY, isGreetingMessageVisible)
  }

  companion object {
    private const val SCROLL_NO_POSITION = -1
    private const val SCROLL_START_POSITION = 0
  }
}
