/*
 * Binds the icon and text views of a sticky-note row by id into the holder, and unbind nulls both
 * again. The constructor does both lookups right away, and unbind throws if the bindings were
 * already cleared.
 */
package bg.telenor.mytelenor.adapters.daldaVex.helperAdapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class StickyNoteItemsAdapter$StickyNoteItemsViewHolder_ViewBinding implements Unbinder {
  private StickyNoteItemsAdapter.StickyNoteItemsViewHolder target;

  public StickyNoteItemsAdapter$StickyNoteItemsViewHolder_ViewBinding(
      StickyNoteItemsAdapter.StickyNoteItemsViewHolder target, View source) {
    this.target = target;

    // The icon needs a SimpleDraweeView under this id so it can load its image from a URI.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    StickyNoteItemsAdapter.StickyNoteItemsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvText = null;
  }
}
