/*
 * Looks up the title and text views of a history row by id into the holder's fields and sets them
 * back to null on unbind. Unbind may run only once, and a second call throws because the target is
 * already cleared.
 */
package bg.telenor.mytelenor.adapters.daldaVex.helperAdapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

public class HistoryItemsAdapter$HistoryItemViewHolder_ViewBinding implements Unbinder {
  private HistoryItemsAdapter.HistoryItemViewHolder target;

  public HistoryItemsAdapter$HistoryItemViewHolder_ViewBinding(
      HistoryItemsAdapter.HistoryItemViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryItemsAdapter.HistoryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvText = null;
  }
}
