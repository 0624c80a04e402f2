/*
 * Binds the icon and label views of a link row by id into the holder and clears them on unbind.
 * The icon must be a SimpleDraweeView and the label a TextView, or the lookup fails, and unbind
 * throws if called twice.
 */
package bg.telenor.mytelenor.adapters.daldaVex.helperAdapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class LinksListAdapter$LinksListItemsViewHolder_ViewBinding implements Unbinder {
  private LinksListAdapter.LinksListItemsViewHolder target;

  public LinksListAdapter$LinksListItemsViewHolder_ViewBinding(
      LinksListAdapter.LinksListItemsViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'mTvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    LinksListAdapter.LinksListItemsViewHolder target = this.target;
    // The stored target is cleared before the fields, so any later call hits the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvLabel = null;
  }
}
