/*
 * Fills InfoCell's five view fields by looking up each id in a source view, and clears them again
 * on unbind. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, whose error
 * names the field when a view is missing or of the wrong type. The binding holds its target until
 * unbind, and a second unbind throws.
 */
package bg.telenor.mytelenor.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class InfoCell_ViewBinding implements Unbinder {
    private InfoCell target;

    public InfoCell_ViewBinding(InfoCell target, View source) {
        this.target = target;

        target.mLlTitleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'mLlTitleLayout'", LinearLayout.class);
        target.mIvTitleIcon = Utils.findRequiredViewAsType(source, R.id.titleIcon, "field 'mIvTitleIcon'", ImageView.class);
        target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTvTitleText'", TextView.class);
        target.mTvInfoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'mTvInfoText'", TextView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    }

    @Override
    public void unbind() {
        InfoCell target = this.target;
        // Because target is nulled straight after this check, a repeated unbind is caught here
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the cell no longer refers to any of the bound views.
        target.mLlTitleLayout = null;
        target.mIvTitleIcon = null;
        target.mTvTitleText = null;
        target.mTvInfoText = null;
        target.mButton = null;
    }
}
