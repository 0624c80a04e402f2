/*
 * Links the OTP confirmation fragment's fields to views in an inflated layout: a title, a
 * subtitle, a FourDigitCodeEditText input, the texts for a code that was not received or was sent,
 * and two clickable views. The send-again text calls onSendAgainClicked and the button calls
 * onConfirmActivationClicked, each through a debouncing listener. Both clickable views are held so
 * that unbind can detach their listeners after clearing the seven fields. A second unbind throws
 * IllegalStateException.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.inputcode.FourDigitCodeEditText;

import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;

public class DaldaVexOTPConfirmationFragment_ViewBinding implements Unbinder {
  private DaldaVexOTPConfirmationFragment target;

  /**
   * Held only so unbind can detach the send-again click listener.
   */
  private View sendAgainView;

  /**
   * Held only so unbind can detach the confirmation button's click listener.
   */
  private View confirmActivationView;

  public DaldaVexOTPConfirmationFragment_ViewBinding(final DaldaVexOTPConfirmationFragment target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", FourDigitCodeEditText.class);
    target.mTvDidNotReceive = Utils.findRequiredViewAsType(source, R.id.tv_did_not_receive, "field 'mTvDidNotReceive'", TextView.class);
    View view;
    // One lookup serves both the field cast and the listener, so the stored view and the field
    // refer to the same object.
    view = Utils.findRequiredView(source, R.id.tv_send_again, "field 'mTvSendAgain' and method 'onSendAgainClicked'");
    target.mTvSendAgain = Utils.castView(view, R.id.tv_send_again, "field 'mTvSendAgain'", TextView.class);
    sendAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSendAgainClicked();
      }
    });
    // The same local variable is reused for the confirmation button, after the send-again view has
    // been stored in its own field.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mButton' and method 'onConfirmActivationClicked'");
    target.mButton = Utils.castView(view, R.id.btn, "field 'mButton'", CustomFontButton.class);
    confirmActivationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmActivationClicked();
      }
    });
    // This view is also required, so a layout without it fails the binding.
    target.mTvCodeSuccessfullySent = Utils.findRequiredViewAsType(source, R.id.tv_code_successfully_sent, "field 'mTvCodeSuccessfullySent'", TextView.class);
  }

  @Override
  public void unbind() {
    DaldaVexOTPConfirmationFragment target = this.target;
    // Clearing the target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mEtInput = null;
    target.mTvDidNotReceive = null;
    target.mTvSendAgain = null;
    target.mButton = null;
    target.mTvCodeSuccessfullySent = null;

    // Both anonymous listeners hold the fragment, so removing them drops those references from the
    // views.
    sendAgainView.setOnClickListener(null);
    sendAgainView = null;
    confirmActivationView.setOnClickListener(null);
    confirmActivationView = null;
  }
}
