/*
 * The binding is created once against the holder's item view, and unbind may follow once. All
 * twelve lookups are required, so the layout must contain every id with a matching widget type, or
 * construction throws before the holder can be used.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fills the view fields of a DaldaVexStickyNoteViewHolder from its item view and clears
 * them again in unbind.
 */
public class DaldaVexStickyNoteViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is null after unbind, which is how a second unbind is detected.
     */
    private DaldaVexStickyNoteViewHolder target;

    public DaldaVexStickyNoteViewHolder_ViewBinding(DaldaVexStickyNoteViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class. The quoted string only names the field in that error.
        target.mLlTitleLayout = Utils.findRequiredViewAsType(source, R.id.mLlTitleLayout, "field 'mLlTitleLayout'", LinearLayout.class);
        target.mIvTitleIcon = Utils.findRequiredViewAsType(source, R.id.mIvTitleIcon, "field 'mIvTitleIcon'", SimpleDraweeView.class);
        target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.mTvTitleText, "field 'mTvTitleText'", TextView.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.mTvText, "field 'mTvText'", TextView.class);
        target.mTvFooterText = Utils.findRequiredViewAsType(source, R.id.mTvFooterText, "field 'mTvFooterText'", TextView.class);
        // Only the nested list view itself is looked up here. Its adapter and layout manager are
        // not set by this class.
        target.mRvStickyNote = Utils.findRequiredViewAsType(source, R.id.mRvStickyNote, "field 'mRvStickyNote'", RecyclerView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.mButton, "field 'mButton'", Button.class);
        // The divider is taken as a plain View, so any widget type in the layout is accepted for
        // it.
        target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
        target.mRlTooltip = Utils.findRequiredViewAsType(source, R.id.mRlTooltip, "field 'mRlTooltip'", RelativeLayout.class);
        target.mTvReminderTitle = Utils.findRequiredViewAsType(source, R.id.mTvReminderTitle, "field 'mTvReminderTitle'", TextView.class);
        target.mTvReminderText = Utils.findRequiredViewAsType(source, R.id.mTvReminderText, "field 'mTvReminderText'", TextView.class);
        target.mIvExitTooltip = Utils.findRequiredViewAsType(source, R.id.mIvExitTooltip, "field 'mIvExitTooltip'", ImageView.class);
    }

    @Override
    public void unbind() {
        DaldaVexStickyNoteViewHolder target = this.target;
        // Bindings are single-use: a repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every view field drops the holder's references to the layout views, so they can
        // be garbage-collected even if the holder object stays alive.
        target.mLlTitleLayout = null;
        target.mIvTitleIcon = null;
        target.mTvTitleText = null;
        target.mTvText = null;
        target.mTvFooterText = null;
        target.mRvStickyNote = null;
        target.mButton = null;
        target.mDivider = null;
        target.mRlTooltip = null;
        target.mTvReminderTitle = null;
        target.mTvReminderText = null;
        target.mIvExitTooltip = null;
    }
}
