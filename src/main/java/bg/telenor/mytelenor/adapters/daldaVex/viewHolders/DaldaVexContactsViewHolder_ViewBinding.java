/*
 * Connects a contacts holder to its views: the constructor finds the label and the nested list in
 * the source view by id, and unbind clears them again.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class DaldaVexContactsViewHolder_ViewBinding implements Unbinder {
  private DaldaVexContactsViewHolder target;

  public DaldaVexContactsViewHolder_ViewBinding(
      DaldaVexContactsViewHolder target, View source) {
    this.target = target;

    // Throws if the source view has no child with this id or the child is not of the given type,
    // so a layout mismatch fails at binding time.
    target.mTvContactsLabel = Utils.findRequiredViewAsType(source, 2131363976, "field 'mTvContactsLabel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363548, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaldaVexContactsViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContactsLabel = null;
    target.mRecyclerView = null;
  }
}
