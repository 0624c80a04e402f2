/*
 * Connects the fragment's annotated view fields and its click handler to the views of an inflated
 * layout, and undoes that again. The constructor looks up each view by id, assigns it to the
 * fragment and wires the continue button to the fragment's onClick; a required view that is
 * missing or of the wrong type makes it throw. unbind clears those fields and the listener and may
 * run only once.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.EditTextStateView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DaldaVexPolicyholderFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private DaldaVexPolicyholderFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View continueButtonView;

  public DaldaVexPolicyholderFragment_ViewBinding(
      final DaldaVexPolicyholderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPolicyholderInfo = Utils.findRequiredViewAsType(source, R.id.rv_policyholder_info, "field 'mRvPolicyholderInfo'", RecyclerView.class);
    target.mIvInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_icon, "field 'mIvInfoIcon'", SimpleDraweeView.class);
    target.mTvInfoText = Utils.findRequiredViewAsType(source, R.id.tv_info_text, "field 'mTvInfoText'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditTextStateView.class);
    target.mTvEmailInfoText = Utils.findRequiredViewAsType(source, R.id.tv_email_info_text, "field 'mTvEmailInfoText'", TextView.class);
    // The button is first fetched as a plain view, so one reference serves both the field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onClick'");
    target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", CustomFontButton.class);
    continueButtonView = view;
    // A debouncing listener ignores taps that follow a handled tap too closely, which limits
    // repeated submits from the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DaldaVexPolicyholderFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mTvTitle = null;
    target.mRvPolicyholderInfo = null;
    target.mIvInfoIcon = null;
    target.mTvInfoText = null;
    target.mEtEmail = null;
    target.mTvEmailInfoText = null;
    target.mBtnContinue = null;

    // Removing the listener drops its reference to the fragment.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
