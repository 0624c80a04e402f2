/*
 * Binds the bundle item layout and, on each full pass, sizes its views from dimension resources.
 * It sets the container's margins and padding, the start icon's width, height and padding, the
 * text size of both texts, and one margin of the subtitle. There are no variables or observed
 * fields, so the only trigger is the bit that invalidateAll sets. The constructor calls
 * invalidateAll once, and executeBindings applies all sizes together when that bit is present.
 * Calling invalidateAll again re-reads the resources and reapplies them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.view.dimens.ViewSizeUtils;

public class BundleItemBindingImpl extends BundleItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only two views are found by id, at slots 5 and 6; slots 0 to 4 come from tags.
        sparseIntArray.put(R.id.content_layout, 5);
        sparseIntArray.put(R.id.end_image_view, 6);
    }

    public BundleItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots, 0 to 6, matching the highest index read in the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 is the only bit ever set, so this block runs after each invalidateAll and at no
        // other time.
        if ((dirtyFlags & 1) != 0) {
            LinearLayout linearLayout = this.containerLayout;
            // getDimension returns the resource in pixels, already scaled for screen density, as a
            // float. ViewSizeUtils receives that value unchanged.
            ViewSizeUtils.setMarginsDp(linearLayout, linearLayout.getResources().getDimension(R.dimen.space_12));
            linearLayout = this.containerLayout;
            ViewSizeUtils.setPaddingDp(linearLayout, linearLayout.getResources().getDimension(R.dimen.space_8));
            ImageView imageView = this.iconStart;
            // The icon's width and height read the same resource, so both get the same value.
            ViewSizeUtils.setWidthDp(imageView, imageView.getResources().getDimension(R.dimen.drop_shadow_info_image_size));
            imageView = this.iconStart;
            ViewSizeUtils.setHeightDp(imageView, imageView.getResources().getDimension(R.dimen.drop_shadow_info_image_size));
            imageView = this.iconStart;
            ViewSizeUtils.setPaddingDp(imageView, imageView.getResources().getDimension(R.dimen.space_12));
            CustomFontTextView customFontTextView = this.titleText;
            ViewSizeUtils.setTextSizeSp(customFontTextView, customFontTextView.getResources().getDimension(R.dimen.subtitle_1_text_size));
            customFontTextView = this.subtitleText;
            ViewSizeUtils.setTextSizeSp(customFontTextView, customFontTextView.getResources().getDimension(R.dimen.subtitle_2_text_size));
            customFontTextView = this.subtitleText;
            // The value goes in the fourth position with null in the first three, so only that one
            // margin argument is given.
            ViewSizeUtils.setMargins(customFontTextView, null, null, null, customFontTextView.getResources().getDimension(R.dimen.space_16));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    private BundleItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Fields are assigned by slot. contentLayout is slot 5, which sViewsWithIds maps from
        // R.id.content_layout, while subtitleText is the tagged slot 2.
        super(bindingComponent, view, 0, (LinearLayout) bindings[1], (ImageView) bindings[4], (ImageView) bindings[6], (CustomFontTextView) bindings[3], (ConstraintLayout) bindings[5], (CustomFontTextView) bindings[2]);
        this.mDirtyFlags = -1;
        // Tags are cleared only on the slots that were found by tag, 0 to 4.
        this.containerLayout.setTag(null);
        this.iconStart.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // invalidateAll comes last, so the pass it schedules finds every field set.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
