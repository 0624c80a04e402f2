/*
 * Connects a carousel holder to its pager and page indicator: the constructor finds both by id and
 * casts them, and unbind nulls them.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;

import bg.telenor.mytelenor.views.CarouselViewPager;
import bg.telenor.mytelenor.views.PagerIndicatorLayout;

import butterknife.Unbinder;

public class DaldaVexScrollbarViewHolder_ViewBinding implements Unbinder {
  private DaldaVexScrollbarViewHolder target;

  public DaldaVexScrollbarViewHolder_ViewBinding(
      DaldaVexScrollbarViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or the view is not a CarouselViewPager.
    target.mVpCarousel = Utils.findRequiredViewAsType(source, 2131364122, "field 'mVpCarousel'", CarouselViewPager.class);
    target.mPiCarousel = Utils.findRequiredViewAsType(source, 2131363358, "field 'mPiCarousel'", PagerIndicatorLayout.class);
  }

  @Override
  public void unbind() {
    DaldaVexScrollbarViewHolder target = this.target;
    // Only one unbind is allowed; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpCarousel = null;
    target.mPiCarousel = null;
  }
}
