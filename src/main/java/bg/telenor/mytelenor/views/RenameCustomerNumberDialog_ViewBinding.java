/*
 * Assigns RenameCustomerNumberDialog's six bound fields from the inflated layout and makes the
 * exit image call onExitClicked through a debouncing click listener. unbind sets those fields to
 * null and detaches that listener, and a second call throws. The dialog creates this binding with
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView, so the fields are non-null
 * only between those two calls.
 */
package bg.telenor.mytelenor.views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RenameCustomerNumberDialog_ViewBinding implements Unbinder {
  private RenameCustomerNumberDialog target;

  /**
   * Kept so unbind can clear the click listener set on the exit view.
   */
  private View view7f0a032d;

  public RenameCustomerNumberDialog_ViewBinding(final RenameCustomerNumberDialog target,
      View source) {
    this.target = target;

    View view;
    target.customerNumberText = Utils.findRequiredViewAsType(source, R.id.tv_client_number, "field 'customerNumberText'", CustomFontTextView.class);
    target.customerNumberNameText = Utils.findRequiredViewAsType(source, R.id.tv_client_number_name, "field 'customerNumberNameText'", CustomFontTextView.class);
    // A view of another type under this id makes the lookup throw at bind time.
    target.customerNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_client_number_name, "field 'customerNumberEditText'", EditTextStateView.class);
    // The title and button are found by numeric id rather than R constants; a missing view still
    // raises an exception naming the field.
    target.dialogTitle = Utils.findRequiredViewAsType(source, 2131363920, "field 'dialogTitle'", CustomFontTextView.class);
    target.customButton = Utils.findRequiredViewAsType(source, 2131362315, "field 'customButton'", CustomFontButton.class);
    target.renameContainer = Utils.findRequiredViewAsType(source, R.id.cl_rename_client_number_container, "field 'renameContainer'", ConstraintLayout.class);
    // The exit view has no field in the dialog, so it is only found and given the click listener.
    view = Utils.findRequiredView(source, R.id.exitImageView, "method 'onExitClicked'");
    view7f0a032d = view;
    // Repeat taps are ignored until the first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RenameCustomerNumberDialog target = this.target;
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.customerNumberText = null;
    target.customerNumberNameText = null;
    target.customerNumberEditText = null;
    target.dialogTitle = null;
    target.customButton = null;
    target.renameContainer = null;

    view7f0a032d.setOnClickListener(null);
    view7f0a032d = null;
  }
}
