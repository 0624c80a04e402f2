/*
 * Connects the row holder's label field to the view with id tvLabel when constructed, and clears
 * that field again on unbind.
 */
package bg.telenor.mytelenor.adapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

public class BeforeYouContinueAdapter$BeforeYouContnueViewHolder_ViewBinding implements Unbinder {
  private BeforeYouContinueAdapter$BeforeYouContnueViewHolder target;

  public BeforeYouContinueAdapter$BeforeYouContnueViewHolder_ViewBinding(BeforeYouContinueAdapter$BeforeYouContnueViewHolder target,
      View source) {
    this.target = target;

    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'mTvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    BeforeYouContinueAdapter$BeforeYouContnueViewHolder target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws instead of
    // clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLabel = null;
  }
}
