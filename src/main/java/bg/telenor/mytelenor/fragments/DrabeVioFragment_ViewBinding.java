/*
 * Binds and releases DrabeVioFragment's five view fields on behalf of ButterKnife. The constructor
 * looks each view up by ID in the inflated layout and assigns it to the fragment. unbind() sets
 * those fields back to null and can succeed only once.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class DrabeVioFragment_ViewBinding implements Unbinder {
	private DrabeVioFragment target;

	public DrabeVioFragment_ViewBinding(DrabeVioFragment target, View source) {
		this.target = target;

		// Each required lookup throws if its ID is missing from the layout or the view has another
		// type. The field name in the message identifies which one failed.
		target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTextView'", CustomFontTextView.class);
		target.mOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_recycler_view, "field 'mOptionsRecyclerView'", RecyclerView.class);
		target.mActionButton = Utils.findRequiredViewAsType(source, R.id.btn_select_sim, "field 'mActionButton'", CustomFontButton.class);
		target.mRecyclerSeparator = Utils.findRequiredView(source, R.id.recycler_separator, "field 'mRecyclerSeparator'");
		target.mDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_in_time_details_recycler_view, "field 'mDetailsRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		DrabeVioFragment target = this.target;
		// Clearing target first makes any second unbind() fail here instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mDescriptionTextView = null;
		target.mOptionsRecyclerView = null;
		target.mActionButton = null;
		target.mRecyclerSeparator = null;
		target.mDetailsRecyclerView = null;
	}
}
