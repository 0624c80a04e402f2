package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

/**
 * Fills the one text field of a DaldaVexTextViewHolder. The field name (mTvText) and the
 * layout id (mTvItemText) differ on purpose.
 */
public class DaldaVexTextViewHolder_ViewBinding implements Unbinder {
    private DaldaVexTextViewHolder target;

    public DaldaVexTextViewHolder_ViewBinding(DaldaVexTextViewHolder target, View source) {
        this.target = target;
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.mTvItemText, "field 'mTvText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling this.target first makes unbind single-use: a repeat call throws
        // IllegalStateException.
        DaldaVexTextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvText = null;
    }
}
