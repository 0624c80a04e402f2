/*
 * Connects the co-travelers fragment to its layout: the constructor looks up each annotated view
 * by id, stores it in the fragment's field, and routes the add, confirm and owner-row clicks and
 * the owner checkbox's checked changes to the fragment's handler methods. unbind reverses this by
 * nulling every field and detaching each listener, and may run once only; the fragment calls it
 * from onDestroyView.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DaldaVexCoTravelersLandingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the views; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private DaldaVexCoTravelersLandingFragment target;

    /**
     * Views holding listeners, kept so unbind can detach them.
     */
    private View viewBtnAdd;
    private View viewCbContractOwner;
    private View viewBtnConfirm;
    private View viewContractOwner;

    public DaldaVexCoTravelersLandingFragment_ViewBinding(DaldaVexCoTravelersLandingFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, naming the field in the message.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tas_ll_co_travelers_content, "field 'mContent'", LinearLayout.class);
        target.mRlTimer = Utils.findRequiredViewAsType(source, R.id.tas_rl_co_travelers_timer, "field 'mRlTimer'", RelativeLayout.class);
        target.mIvTimerIcon = Utils.findRequiredViewAsType(source, R.id.tas_iv_co_travelers_timer_icon, "field 'mIvTimerIcon'", SimpleDraweeView.class);
        target.mTvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tas_tv_co_travelers_timer_left, "field 'mTvTimeLeft'", TextView.class);
        target.mTvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tas_tv_co_travelers_price_label, "field 'mTvPriceLabel'", TextView.class);
        target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.tas_ll_co_travelers_price, "field 'mLlPrice'", LinearLayout.class);
        target.mTvPriceValue = Utils.findRequiredViewAsType(source, R.id.tas_tv_co_travelers_price_value, "field 'mTvPriceValue'", TextView.class);
        // Looked up once and then cast, because the same view fills a field and carries a
        // listener; the description names both for the error message.
        viewBtnAdd = Utils.findRequiredView(source, R.id.tas_btn_co_travelers_add, "field 'mBtnAdd' and method 'onAddTravelerClicked'");
        target.mBtnAdd = Utils.castView(viewBtnAdd, R.id.tas_btn_co_travelers_add, "field 'mBtnAdd'", SimpleDraweeView.class);
        // Debounced clicks drop a tap that follows another too closely, which keeps a double tap
        // from running the handler twice.
        viewBtnAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddTravelerClicked();
            }
        });
        target.mTvCoTravelersListTitle = Utils.findRequiredViewAsType(source, R.id.tas_tv_co_travelers_list_title, "field 'mTvCoTravelersListTitle'", TextView.class);
        target.mTvCoTravelersListDescription = Utils.findRequiredViewAsType(source, R.id.tas_tv_co_travelers_list_description,
                "field 'mTvCoTravelersListDescription'", TextView.class);
        target.mLlDivider = Utils.findRequiredViewAsType(source, R.id.tas_ll_co_travelers_divider, "field 'mLlDivider'", LinearLayout.class);
        target.mIvDividerIcon = Utils.findRequiredViewAsType(source, R.id.tas_iv_co_travelers_divider_icon, "field 'mIvDividerIcon'", SimpleDraweeView.class);
        target.mTvDividerText = Utils.findRequiredViewAsType(source, R.id.tas_tv_co_travelers_divider_text, "field 'mTvDividerText'", TextView.class);
        viewCbContractOwner = Utils.findRequiredView(source, R.id.tas_cb_co_travelers_contract_owner, "field 'mCbContractOwner' " +
                        "and method 'onContractOwnerCheckedChanged'");
        target.mCbContractOwner = Utils.castView(viewCbContractOwner, R.id.tas_cb_co_travelers_contract_owner, "field 'mCbContractOwner'",
                AppCompatCheckBox.class);
        ((CompoundButton) viewCbContractOwner).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onContractOwnerCheckedChanged(button, isChecked);
            }
        });
        target.mTvContractOwner = Utils.findRequiredViewAsType(source, R.id.tas_tv_co_travelers_contract_owner, "field 'mTvContractOwner'", TextView.class);
        target.mContractOwnerArrow = Utils.findRequiredViewAsType(source, R.id.tas_iv_co_travelers_contract_owner_arrow, "field 'mContractOwnerArrow'", ImageView.class);
        target.mTvContractOwnerInfo = Utils.findRequiredViewAsType(source, R.id.tas_tv_co_travelers_contract_owner_info, "field 'mTvContractOwnerInfo'", TextView.class);
        target.mRvCoTravelers = Utils.findRequiredViewAsType(source, R.id.tas_rv_co_travelers_list, "field 'mRvCoTravelers'", RecyclerView.class);
        viewBtnConfirm = Utils.findRequiredView(source, R.id.tas_btn_co_travelers_confirm, "field 'mBtnConfirm' and method 'onConfirmTripClicked'");
        target.mBtnConfirm = Utils.castView(viewBtnConfirm, R.id.tas_btn_co_travelers_confirm, "field 'mBtnConfirm'", CustomFontButton.class);
        viewBtnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmTripClicked();
            }
        });
        target.mTvTravelerManaged = Utils.findRequiredViewAsType(source, R.id.tas_tv_traveler_managed, "field 'mTvTravelerManaged'", TextView.class);
        // The owner row has no field in the fragment; it is bound only for its click handler.
        viewContractOwner = Utils.findRequiredView(source, R.id.tas_rl_co_travelers_contract_owner, "method 'onContractOwnerClicked'");
        viewContractOwner.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContractOwnerClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DaldaVexCoTravelersLandingFragment target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments any fragment code touching a bound view, such as a countdown
        // tick, would hit null.
        target.mContent = null;
        target.mRlTimer = null;
        target.mIvTimerIcon = null;
        target.mTvTimeLeft = null;
        target.mTvPriceLabel = null;
        target.mLlPrice = null;
        target.mTvPriceValue = null;
        target.mBtnAdd = null;
        target.mTvCoTravelersListTitle = null;
        target.mTvCoTravelersListDescription = null;
        target.mLlDivider = null;
        target.mIvDividerIcon = null;
        target.mTvDividerText = null;
        target.mCbContractOwner = null;
        target.mTvContractOwner = null;
        target.mContractOwnerArrow = null;
        target.mTvContractOwnerInfo = null;
        target.mRvCoTravelers = null;
        target.mBtnConfirm = null;
        target.mTvTravelerManaged = null;

        // Detaching the listeners stops these views from calling back into the fragment once
        // bindings are cleared.
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        ((CompoundButton) viewCbContractOwner).setOnCheckedChangeListener(null);
        viewCbContractOwner = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewContractOwner.setOnClickListener(null);
        viewContractOwner = null;
    }
}
