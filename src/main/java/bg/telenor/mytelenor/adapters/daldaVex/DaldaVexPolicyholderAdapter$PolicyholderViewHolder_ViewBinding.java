/*
 * Attaches the single input field of a policyholder attribute row to its view holder and detaches
 * it later. An absent view leaves the field null instead of throwing. unbind is allowed once and
 * sets the field back to null.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;

import bg.telenor.mytelenor.views.EditTextStateView;

import butterknife.Unbinder;

public class DaldaVexPolicyholderAdapter$PolicyholderViewHolder_ViewBinding implements Unbinder {
  private DaldaVexPolicyholderAdapter.PolicyholderViewHolder target;

  public DaldaVexPolicyholderAdapter$PolicyholderViewHolder_ViewBinding(
      DaldaVexPolicyholderAdapter.PolicyholderViewHolder target, View source) {
    this.target = target;

    target.mTopHintEditText = Utils.findOptionalViewAsType(source, 2131362598, "field 'mTopHintEditText'", EditTextStateView.class);
  }

  @Override
  public void unbind() {
    DaldaVexPolicyholderAdapter.PolicyholderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopHintEditText = null;
  }
}
