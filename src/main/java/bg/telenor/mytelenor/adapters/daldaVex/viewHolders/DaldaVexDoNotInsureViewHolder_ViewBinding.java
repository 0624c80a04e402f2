/*
 * Connects a do-not-insure holder to its button: the constructor finds the button by id and casts
 * it, and unbind clears it again.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;

public class DaldaVexDoNotInsureViewHolder_ViewBinding implements Unbinder {
  private DaldaVexDoNotInsureViewHolder target;

  public DaldaVexDoNotInsureViewHolder_ViewBinding(
      DaldaVexDoNotInsureViewHolder target, View source) {
    this.target = target;

    // Throws if no child with this id exists or it is not a CustomFontButton.
    target.mBtnDoNotInsure = Utils.findRequiredViewAsType(source, 2131362152, "field 'mBtnDoNotInsure'", CustomFontButton.class);
  }

  @Override
  public void unbind() {
    DaldaVexDoNotInsureViewHolder target = this.target;
    // A second unbind throws, since the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDoNotInsure = null;
  }
}
