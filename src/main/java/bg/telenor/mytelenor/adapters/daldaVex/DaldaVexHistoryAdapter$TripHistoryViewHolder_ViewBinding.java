/*
 * Wires the three views of a trip history row into its view holder and later releases them. The
 * constructor fills the holder's title, status and nested list fields from the row view. unbind
 * may run only once: it empties those fields so the holder no longer refers to the views.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class DaldaVexHistoryAdapter$TripHistoryViewHolder_ViewBinding implements Unbinder {
  private DaldaVexHistoryAdapter.TripHistoryViewHolder target;

  public DaldaVexHistoryAdapter$TripHistoryViewHolder_ViewBinding(DaldaVexHistoryAdapter.TripHistoryViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findOptionalViewAsType(source, 2131364034, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.findOptionalViewAsType(source, 2131364024, "field 'mTvStatus'", TextView.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, 2131363564, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaldaVexHistoryAdapter.TripHistoryViewHolder target = this.target;
    // A second call finds the stored holder already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mRecyclerView = null;
  }
}
