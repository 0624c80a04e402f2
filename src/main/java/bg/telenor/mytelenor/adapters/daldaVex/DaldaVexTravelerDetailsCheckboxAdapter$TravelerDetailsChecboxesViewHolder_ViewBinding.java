/*
 * Hooks the checkbox of a traveler details row into its view holder and unhooks it again. The
 * lookup is optional, leaving the field null when the view is absent. unbind may be called only
 * once; after that the stored holder is null and it throws.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontCheckBox;

public class DaldaVexTravelerDetailsCheckboxAdapter$TravelerDetailsChecboxesViewHolder_ViewBinding implements Unbinder {
  private DaldaVexTravelerDetailsCheckboxAdapter.TravelerDetailsChecboxesViewHolder target;

  public DaldaVexTravelerDetailsCheckboxAdapter$TravelerDetailsChecboxesViewHolder_ViewBinding(
      DaldaVexTravelerDetailsCheckboxAdapter.TravelerDetailsChecboxesViewHolder target,
      View source) {
    this.target = target;

    target.mCheckBox = Utils.findOptionalViewAsType(source, 2131362236, "field 'mCheckBox'", CustomFontCheckBox.class);
  }

  @Override
  public void unbind() {
    DaldaVexTravelerDetailsCheckboxAdapter.TravelerDetailsChecboxesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
  }
}
