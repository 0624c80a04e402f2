/*
 * Binds the icon and label views of a policy row into its view holder and releases them. The
 * lookups are optional, so an absent view leaves its field null. unbind clears both fields and
 * throws if the bindings were already cleared.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class DaldaVexPolicyAdapter$MyPolicyViewHolder_ViewBinding implements Unbinder {
  private DaldaVexPolicyAdapter.MyPolicyViewHolder target;

  public DaldaVexPolicyAdapter$MyPolicyViewHolder_ViewBinding(
      DaldaVexPolicyAdapter.MyPolicyViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findOptionalViewAsType(source, 2131362919, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mTvLabel = Utils.findOptionalViewAsType(source, 2131363999, "field 'mTvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DaldaVexPolicyAdapter.MyPolicyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvLabel = null;
  }
}
