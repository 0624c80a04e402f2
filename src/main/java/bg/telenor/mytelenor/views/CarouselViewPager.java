package bg.telenor.mytelenor.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the looping carousels (offers, system notifications, banners). Its adapters report
 * many pages for few items, and the screens move it forward on a timer with setCurrentItem.
 */
public class CarouselViewPager extends ViewPager {

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
