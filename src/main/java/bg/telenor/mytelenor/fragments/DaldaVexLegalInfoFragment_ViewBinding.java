/*
 * Links the legal info fragment's fields to views in an inflated layout and wires the continue
 * button to onContinueClicked through a debouncing click listener. The button view is kept so that
 * unbind can detach its listener after nulling every bound field. A second unbind throws
 * IllegalStateException.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;

public class DaldaVexLegalInfoFragment_ViewBinding implements Unbinder {
  private DaldaVexLegalInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View continueButtonView;

  public DaldaVexLegalInfoFragment_ViewBinding(final DaldaVexLegalInfoFragment target,
      View source) {
    this.target = target;

    target.mTvResourcesTitle = Utils.findRequiredViewAsType(source, R.id.tv_travel_assistance_legal_info_resources_title, "field 'mTvResourcesTitle'", TextView.class);
    target.mRvResources = Utils.findRequiredViewAsType(source, R.id.travel_assistance_legal_info_resources_recyclerview, "field 'mRvResources'", RecyclerView.class);
    target.mTvBulletsTitle = Utils.findRequiredViewAsType(source, R.id.tv_travel_assistance_legal_info_bullets_title, "field 'mTvBulletsTitle'", TextView.class);
    target.mRvBullets = Utils.findRequiredViewAsType(source, R.id.travel_assistance_legal_info_bullets_recyclerview, "field 'mRvBullets'", RecyclerView.class);
    target.mRvCheckBoxes = Utils.findRequiredViewAsType(source, R.id.travel_assistance_legal_info_checkboxes_recyclerview, "field 'mRvCheckBoxes'", RecyclerView.class);
    View view;
    // The button is looked up once as a plain View, so the same instance is cast into the field,
    // stored, and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onContinueClicked'");
    target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", CustomFontButton.class);
    continueButtonView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap does not open
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DaldaVexLegalInfoFragment target = this.target;
    // Clearing the target first makes this one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResourcesTitle = null;
    target.mRvResources = null;
    target.mTvBulletsTitle = null;
    target.mRvBullets = null;
    target.mRvCheckBoxes = null;
    target.mBtnContinue = null;

    // The anonymous listener holds the fragment, so removing it drops that reference from the
    // view.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
