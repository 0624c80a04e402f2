/*
 * Draws one dot per ViewPager page and enables only the dot for the selected page. setViewPager
 * takes the page count from the adapter's ItemCounter virtual count and uses one drawable;
 * setViewPagerSimple uses getCount and the other drawable. Both rebuild the dots and register the
 * same page-change listener. That listener maps a pager position onto the dots with a modulo, so
 * positions beyond the dot count still pick a dot.
 */
package bg.telenor.mytelenor.views;

import app.adapters.ItemCounter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerIndicatorLayout extends LinearLayout{

    public PagerIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            inflateLayout();
        }
    }

    /**
     * addIndicators removes these inflated children once a pager is set.
     */
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2131558742, this, true);
    }

    private void addIndicators(int pageCount, boolean isSimple) {
        removeAllViews();
        // With zero pages the layout is left empty.
        if (pageCount == 0) {
            return;
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < pageCount; i++) {
            // Only the first dot starts enabled.
            addView(createIndicator(i == 0, isSimple), params);
        }
    }

    private ImageView createIndicator(boolean isEnabled, boolean isSimple) {
        ImageView indicator = new ImageView(getContext());
        int drawableId = isSimple ? 2131231529 : 2131231446;
        Drawable indicatorDrawable = ContextCompat.getDrawable(getContext(), drawableId);
        indicator.setBackground(indicatorDrawable);
        indicator.setEnabled(isEnabled);
        return indicator;
    }

    public void setViewPager(ViewPager pager) {
        // The adapter must implement ItemCounter, or this cast throws ClassCastException.
        addIndicators(((ItemCounter) pager.getAdapter()).getVirtualCount(), false);
        // Each call adds another listener to the pager; none is removed here.
        pager.addOnPageChangeListener(onPageChangeListener);
    }

    public void setViewPagerSimple(ViewPager pager) {
        addIndicators(pager.getAdapter().getCount(), true);
        pager.addOnPageChangeListener(onPageChangeListener);
    }

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Example: with 3 dots, position 7 gives 7 % 3 = 1, so only the second dot is enabled.
            int viewPagerPosition = position % getChildCount();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setEnabled(i == viewPagerPosition);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // do nothing
        }
    };
}
