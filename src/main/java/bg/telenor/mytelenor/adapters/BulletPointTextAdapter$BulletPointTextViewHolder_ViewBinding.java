/*
 * Looks up the tvText view inside the row view and assigns it to the holder's mTvText, then nulls
 * that field on unbind.
 */
package bg.telenor.mytelenor.adapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

public class BulletPointTextAdapter$BulletPointTextViewHolder_ViewBinding implements Unbinder {
  private BulletPointTextAdapter.BulletPointTextViewHolder target;

  public BulletPointTextAdapter$BulletPointTextViewHolder_ViewBinding(BulletPointTextAdapter.BulletPointTextViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no tvText view or that view is not a
    // TextView, so construction never leaves mTvText null.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    BulletPointTextAdapter.BulletPointTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
  }
}
