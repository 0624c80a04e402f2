/*
 * Connects the legal info check box view holder to its layout: the constructor finds the required
 * cbLegalInfo view in the item view and assigns it to mCheckBox, and unbind drops that reference.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontCheckBox;

public class TravelAssitanceLegalInfoCheckBoxesAdapter$LegalInfoCheckBoxesViewHolder_ViewBinding implements Unbinder {
    private TravelAssitanceLegalInfoCheckBoxesAdapter.LegalInfoCheckBoxesViewHolder target;

    public TravelAssitanceLegalInfoCheckBoxesAdapter$LegalInfoCheckBoxesViewHolder_ViewBinding(TravelAssitanceLegalInfoCheckBoxesAdapter.LegalInfoCheckBoxesViewHolder target, View source) {
        this.target = target;

        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cbLegalInfo, "field 'mCheckBox'", CustomFontCheckBox.class);
    }

    @Override
    public void unbind() {
        TravelAssitanceLegalInfoCheckBoxesAdapter.LegalInfoCheckBoxesViewHolder target = this.target;
        // Only the first unbind succeeds; because target is set to null right after, any later
        // call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckBox = null;
    }
}
