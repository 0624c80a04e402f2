/*
 * The binding is created once per holder item view. Its three lookups throw if the layout lacks an
 * id or holds a different widget type. unbind nulls the fields and rejects a second call.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fills the icon, time-left and description fields of a DaldaVexTimerViewHolder. The
 * misspelled id and field name (mTvDescrpiton) must stay in step with the layout.
 */
public class DaldaVexTimerViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is set to null by the first unbind, and a later unbind finds it
     * null and throws.
     */
    private DaldaVexTimerViewHolder target;

    public DaldaVexTimerViewHolder_ViewBinding(DaldaVexTimerViewHolder target, View source) {
        this.target = target;
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mIvIcon, "field 'mIvIcon'", SimpleDraweeView.class);
        target.mTvTimeLeft = Utils.findRequiredViewAsType(source, R.id.mTvTimeLeft, "field 'mTvTimeLeft'", TextView.class);
        target.mTvDescrpiton = Utils.findRequiredViewAsType(source, R.id.mTvDescrpiton, "field 'mTvDescrpiton'", TextView.class);
    }

    @Override
    public void unbind() {
        DaldaVexTimerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvIcon = null;
        target.mTvTimeLeft = null;
        target.mTvDescrpiton = null;
    }
}
