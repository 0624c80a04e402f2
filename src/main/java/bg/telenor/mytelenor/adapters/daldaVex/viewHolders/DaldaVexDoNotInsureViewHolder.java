/*
 * Shows a single button whose text comes from the item. bind sets the text and a click handler. On
 * a tap, the handler logs a fixed tracking event through the action-item listener, then passes the
 * item's action to the DoNotInsureListener. Both listeners must be non-null by the time the button
 * is tapped.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import bg.telenor.mytelenor.R;
import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrerex.ui.uilibrary.views.CustomFontButton;

import donotinsure.DoNotInsureItem;

import listeners.ActionItemClickListener;
import listeners.DoNotInsureListener;

public class DaldaVexDoNotInsureViewHolder extends BaseDaldaVexViewHolder<DoNotInsureItem> {

    @BindView(R.id.btnDoNotInsure)
    CustomFontButton mBtnDoNotInsure;

    private final Context mContext;
    private DoNotInsureListener mListener;
    private ActionItemClickListener mActionItemListener;

    public DaldaVexDoNotInsureViewHolder(View itemView, Context context,
                                                         DoNotInsureListener doNotInsureListener, ActionItemClickListener actionItemClickListener) {
        super(itemView);
        mContext = context;
        mListener = doNotInsureListener;
        mActionItemListener = actionItemClickListener;
        ButterKnife.bind(this, itemView);
    }

    private void onDoNotInsureClick(DoNotInsureItem object, View view){
        // Tracking runs before the action is handed on.
        mActionItemListener.trackEvent("ta_do_not_insure_me_btn", "", "");
        mListener.onDoNotInsureClicked(object.getData().getAction());
    }

    @Override
    public void bind(int position, DoNotInsureItem object) {
        mBtnDoNotInsure.setText(object.getData().getButtonText());
        // The lambda captures the item from this bind call, and each bind replaces the listener,
        // so a tap always acts on the item currently shown.
        mBtnDoNotInsure.setOnClickListener(view -> onDoNotInsureClick(object, view));
    }
}
