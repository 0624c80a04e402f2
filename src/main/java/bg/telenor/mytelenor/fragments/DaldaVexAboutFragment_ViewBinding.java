/*
 * Binds the about fragment's views by id and wires its button to the fragment's onClick; unbind
 * reverses this. The constructor writes straight into the fragment's package-private fields, so it
 * must run against the inflated fragment layout. Five views are optional lookups that may stay
 * null, and only the activation button is required.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DaldaVexAboutFragment_ViewBinding implements Unbinder {
    private DaldaVexAboutFragment target;

    private View activationButtonView;

    public DaldaVexAboutFragment_ViewBinding(final DaldaVexAboutFragment target, View source) {
        this.target = target;

        // Optional lookups give null when the id is missing from the layout, so these fields may
        // be null.
        target.mScrollView = Utils.findOptionalViewAsType(source, R.id.nest_scroll_ta, "field 'mScrollView'", NestedScrollView.class);
        target.mIvDaldaVexIcon =
                Utils.findOptionalViewAsType(source, R.id.img_ta_icon, "field 'mIvDaldaVexIcon'", SimpleDraweeView.class);
        target.mTvTile = Utils.findOptionalViewAsType(source, R.id.tv_tas_title, "field 'mTvTile'", TextView.class);
        target.mTvStatus = Utils.findOptionalViewAsType(source, R.id.tv_tas_status, "field 'mTvStatus'", TextView.class);
        target.mRvTasAbout = Utils.findOptionalViewAsType(source, R.id.rv_tas_about, "field 'mRvTasAbout'", RecyclerView.class);
        // A required lookup throws if the button is missing, because both the field and the click
        // handler need it.
        View view = Utils.findRequiredView(source, R.id.btn_tas_activation, "field 'mBtnActivation' and method 'onClick'");
        target.mBtnActivation = Utils.castView(view, R.id.btn_tas_activation, "field 'mBtnActivation'", Button.class);
        activationButtonView = view;
        // The debouncing listener ignores repeat taps that come in quick succession, so one burst
        // of taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        DaldaVexAboutFragment target = this.target;
        // A second call to unbind throws, because the target was set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mScrollView = null;
        target.mIvDaldaVexIcon = null;
        target.mTvTile = null;
        target.mTvStatus = null;
        target.mRvTasAbout = null;
        target.mBtnActivation = null;

        // The listener is removed so the button no longer holds a reference back to the fragment.
        activationButtonView.setOnClickListener(null);
        activationButtonView = null;
    }
}
