package bg.telenor.mytelenor.views;

import android.content.Context;
import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager as tall as its tallest page (a plain ViewPager fills its parent), for the invoices'
 * account cards. Swiping between pages can be turned off (a single account has nothing to swipe
 * to); pages can still be set from code.
 */
public class CustomViewPager extends ViewPager {

    private boolean allowSwipingBetweenPages = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAllowSwipingBetweenPages(boolean allowSwipingBetweenPages) {
        this.allowSwipingBetweenPages = allowSwipingBetweenPages;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return allowSwipingBetweenPages && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return allowSwipingBetweenPages && super.onTouchEvent(event);
    }
}
