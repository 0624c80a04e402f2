/*
 * Links the policy fragment's single RecyclerView field to a required view in an inflated layout
 * and nulls it on unbind, which throws if called a second time.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

public class DaldaVexPolicyFragment_ViewBinding implements Unbinder {
  private DaldaVexPolicyFragment target;

  public DaldaVexPolicyFragment_ViewBinding(DaldaVexPolicyFragment target,
      View source) {
    this.target = target;

    target.mRvMyPolicy = Utils.findRequiredViewAsType(source, R.id.rv_my_policy, "field 'mRvMyPolicy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaldaVexPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyPolicy = null;
  }
}
