/*
 * Wires a co-traveler row holder to its checkbox, name text, age text and divider by resource id.
 * On unbind it drops all four references, so the holder no longer refers to the row's views.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

public class DaldaVexCoTravelersAdapter$CoTravelerViewHolder_ViewBinding implements Unbinder {
  private DaldaVexCoTravelersAdapter.CoTravelerViewHolder target;

  public DaldaVexCoTravelersAdapter$CoTravelerViewHolder_ViewBinding(DaldaVexCoTravelersAdapter.CoTravelerViewHolder target,
      View source) {
    this.target = target;

    target.cbTraveler = Utils.findRequiredViewAsType(source, R.id.cbTraveler, "field 'cbTraveler'", CheckBox.class);
    target.tvTravelerName = Utils.findRequiredViewAsType(source, R.id.tvTravelerName, "field 'tvTravelerName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    // The divider is looked up as a plain View with no type check, and the holder only changes its
    // visibility.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    DaldaVexCoTravelersAdapter.CoTravelerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbTraveler = null;
    target.tvTravelerName = null;
    target.tvAge = null;
    target.mDivider = null;
  }
}
