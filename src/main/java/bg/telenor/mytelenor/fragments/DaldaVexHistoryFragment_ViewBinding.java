/*
 * Links the history fragment's title text, body text and list fields to views found in an inflated
 * layout, and clears them again on unbind. Each lookup uses the required-view helper, so a missing
 * id or wrong view type fails the binding.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

public class DaldaVexHistoryFragment_ViewBinding implements Unbinder {
  private DaldaVexHistoryFragment target;

  public DaldaVexHistoryFragment_ViewBinding(DaldaVexHistoryFragment target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_travel_assistance_title, "field 'mTvTitle'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_travel_assistance_text, "field 'mTvText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.travel_assistance_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaldaVexHistoryFragment target = this.target;
    // Unbinding is allowed once: the target is cleared before the fields, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvText = null;
    target.mRecyclerView = null;
  }
}
