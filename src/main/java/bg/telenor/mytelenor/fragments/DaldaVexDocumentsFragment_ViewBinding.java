/*
 * Links the documents fragment's two views to its fields and clears them again. The constructor
 * looks up each id in the inflated view as a required view of the stated type. unbind nulls both
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class DaldaVexDocumentsFragment_ViewBinding implements Unbinder {
  private DaldaVexDocumentsFragment target;

  public DaldaVexDocumentsFragment_ViewBinding(
      DaldaVexDocumentsFragment target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131364034, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363561, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaldaVexDocumentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
