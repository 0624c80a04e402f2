/*
 * Connects the traveler info view holder to its layout: the constructor looks up the required
 * etInfo view in the item view and stores it in mEtInfo, and unbind clears that field.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.EditTextStateView;

import butterknife.Unbinder;

public class DaldaVexTravelerInfoAdapter$TravelerInfoViewHolder_ViewBinding implements Unbinder {
    private DaldaVexTravelerInfoAdapter.TravelerInfoViewHolder target;

    public DaldaVexTravelerInfoAdapter$TravelerInfoViewHolder_ViewBinding(DaldaVexTravelerInfoAdapter.TravelerInfoViewHolder target, View source) {
        this.target = target;

        target.mEtInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'mEtInfo'", EditTextStateView.class);
    }

    @Override
    public void unbind() {
        DaldaVexTravelerInfoAdapter.TravelerInfoViewHolder target = this.target;
        // Target is set to null before the field is cleared, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInfo = null;
    }
}
