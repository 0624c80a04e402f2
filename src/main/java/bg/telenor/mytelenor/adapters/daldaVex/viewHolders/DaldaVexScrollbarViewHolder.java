/*
 * Shows a banner carousel with a page indicator that can advance itself. bind installs a
 * BannerAdapter, reads the loop interval and jumps to a middle page. If the interval is positive,
 * it posts a runnable that moves one page forward and posts itself again after the same delay. An
 * attach-state listener stops the loop when the view leaves the window and restarts it with a full
 * delay when it returns. The handler, the runnable and the interval are shared between bind, the
 * runnable and that listener.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import bg.telenor.mytelenor.R;
import app.adapters.ItemCounter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.banner.BannerAdapter;

import bg.telenor.mytelenor.views.CarouselViewPager;
import bg.telenor.mytelenor.views.PagerIndicatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import scrollbar.ScrollbarItem;

public class DaldaVexScrollbarViewHolder extends BaseDaldaVexViewHolder<ScrollbarItem> {

    @BindView(R.id.vpCarousel)
    CarouselViewPager mVpCarousel;
    @BindView(R.id.piCarousel)
    PagerIndicatorLayout mPiCarousel;

    private final Context mContext;

    /**
     * Delay in milliseconds passed to postDelayed; null, zero or a negative value means the
     * carousel does not advance by itself.
     */
    private Integer mLoopInterval;
    private int mCurrentItem;

    private Handler mBannersHandler;
    private Runnable mBannersRunnable;

    public DaldaVexScrollbarViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mBannersHandler != null && mBannersRunnable != null
                        && mLoopInterval != null && mLoopInterval > 0) {
                    // Removes any pending run first, so the runnable is not queued twice when an
                    // attach follows a bind that already posted it.
                    mBannersHandler.removeCallbacks(mBannersRunnable);
                    mBannersHandler.postDelayed(mBannersRunnable, mLoopInterval);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopAutoScroll();
            }
        });
    }

    private void startAutoScroll() {
        // Clears the callback still queued on the old handler; without this, the old run would
        // fire and post the new runnable, giving two advance loops at once.
        stopAutoScroll();
        mBannersHandler = new Handler();

        // Only creates the handler and runnable; the caller posts the first run.
        mBannersRunnable = this::scrollToNextPage;
    }

    private void scrollToNextPage() {
        if (mVpCarousel != null) {
            mCurrentItem = mVpCarousel.getCurrentItem();

            // Advances from the pager's current page, so a manual swipe just shifts where the next
            // automatic step starts.
            mVpCarousel.setCurrentItem(mCurrentItem + 1, true);
        }

        if (mLoopInterval != null && mLoopInterval > 0) {
            // Posting itself again keeps the loop going; if the interval has since become null or
            // non-positive, the loop stops.
            mBannersHandler.postDelayed(mBannersRunnable, mLoopInterval);
        } else {
            stopAutoScroll();
        }
    }

    private void stopAutoScroll() {
        if (mBannersHandler != null && mBannersRunnable != null) {
            mBannersHandler.removeCallbacks(mBannersRunnable);
        }
    }

    @Override
    public void bind(int position, ScrollbarItem object) {
        if (mContext != null) {
            Drawable placeholder = ContextCompat.getDrawable(mContext, 2131230865);
            mVpCarousel.setAdapter(new BannerAdapter(mContext, object.getData().getBanners(),
                    placeholder));
        }
        mLoopInterval = object.getData().getLoopInterval();

        // Passing false jumps without animation. For example, with 4 banners the pager starts at
        // item 2000, and with no banners it starts at 0.
        mVpCarousel.setOffscreenPageLimit(1);
        // start in the middle of the virtual page range so both directions can be scrolled
        mVpCarousel.setCurrentItem((object.getData().getBanners().size() * 1000) / 2, false);

        // The first advance comes one full interval after binding; for an interval of 3000 the
        // first page change follows 3 seconds later.
        if (mLoopInterval != null && mLoopInterval > 0) {
            startAutoScroll();
            mBannersHandler.postDelayed(mBannersRunnable, mLoopInterval);
        }

        // When the adapter reports at most one item there is nothing to page through, so the
        // indicator is hidden; otherwise it is attached to the pager.
        if (((ItemCounter) mVpCarousel.getAdapter()).getCount() <= 1) {
            mPiCarousel.setVisibility(View.GONE);
        } else {
            mPiCarousel.setVisibility(View.VISIBLE);
            mPiCarousel.setViewPager(mVpCarousel);
        }
    }
}
