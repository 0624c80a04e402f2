/*
 * Connects a promotion holder to its icon, title and description views: the constructor finds each
 * by id and casts it, and unbind clears all three.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class DaldaVexPromotionViewHolder_ViewBinding implements Unbinder {
  private DaldaVexPromotionViewHolder target;

  public DaldaVexPromotionViewHolder_ViewBinding(
      DaldaVexPromotionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the source view or the view has another type.
    target.mIvPromotionIcon = Utils.findRequiredViewAsType(source, 2131362924, "field 'mIvPromotionIcon'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131364015, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, 2131364014, "field 'mTvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    DaldaVexPromotionViewHolder target = this.target;
    // A repeated unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPromotionIcon = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
  }
}
