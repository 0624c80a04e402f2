/*
 * Assigns DaldaVexTutorialDialog's four bound view fields from the inflated layout and connects
 * the close view to onExitClicked. unbind reverses both steps. ButterKnife.bind creates this
 * object in the dialog's onCreateView, and the dialog calls unbind in onDestroyView.
 */
package bg.telenor.mytelenor.views;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DaldaVexTutorialDialog_ViewBinding implements Unbinder {
  private DaldaVexTutorialDialog target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view7f0a0465;

  public DaldaVexTutorialDialog_ViewBinding(
      final DaldaVexTutorialDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change fails at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_dialog_image, "field 'mIvImage'", SimpleDraweeView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.cfb_button, "field 'mButton'", CustomFontButton.class);
    view = Utils.findRequiredView(source, R.id.viewDialogClose, "method 'onExitClicked'");
    view7f0a0465 = view;
    // The debouncing listener ignores repeat clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DaldaVexTutorialDialog target = this.target;
    // Target is cleared on the first call, so a second unbind reaches this exception.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mIvImage = null;
    target.mTvDescription = null;
    target.mButton = null;

    view7f0a0465.setOnClickListener(null);
    view7f0a0465 = null;
  }
}
