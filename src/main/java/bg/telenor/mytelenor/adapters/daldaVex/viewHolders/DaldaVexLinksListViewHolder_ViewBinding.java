/*
 * Connects a links-list holder to its title text and nested list: the constructor finds both by id
 * and casts them, and unbind nulls them.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class DaldaVexLinksListViewHolder_ViewBinding implements Unbinder {
  private DaldaVexLinksListViewHolder target;

  public DaldaVexLinksListViewHolder_ViewBinding(
      DaldaVexLinksListViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131364000, "field 'mTvTitle'", TextView.class);
    // Each lookup throws if the id is missing from the source view or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363550, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaldaVexLinksListViewHolder target = this.target;
    // Guard against double unbind: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
