/*
 * Sizes a ViewPager's height to one chosen page when the parent leaves height open, keeping the
 * current height when the page differs only slightly. setCurrentView stores the page and requests
 * layout, which reruns onMeasure.
 */
package bg.telenor.mytelenor.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import bg.telenor.mytelenor.R
import kotlin.math.abs

class AdjustingViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var currentView: View? = null
    /**
     * Tolerance in pixels, read from a dimension resource; it is public, so callers can change it.
     */
    var allowedDifferenceInHeightPx =
        context.resources.getDimensionPixelOffset(R.dimen.marketing_notification_allowed_difference_height)

    fun setCurrentView(view: View) {
        this.currentView = view
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightMeasureSpec = heightMeasureSpec
        var mode = MeasureSpec.getMode(newHeightMeasureSpec)
        // if height is constant there is no need to adjust it
        if (currentView != null && (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST)) {
            // An unspecified height lets the page report its natural height.
            currentView!!.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // With a pager height of 300, a page at 310 and a tolerance of 16, the difference of
            // 10 keeps 300.
            var measuredHeight = currentView!!.measuredHeight
            //Slight difference in height is allowed between views
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                if (abs(measuredHeight - height) < allowedDifferenceInHeightPx) height else measuredHeight,
                MeasureSpec.EXACTLY
            )
        }
        // With no page set or an EXACTLY spec, the original spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
