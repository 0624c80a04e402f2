/*
 * Binds the drop-shadow layout and, on each full pass, sizes the start image and the root from
 * dimension resources. It sets the image's width, height and padding, then the root's width,
 * height and one margin. There are no variables or observed fields, so only the bit that
 * invalidateAll sets triggers the pass; the constructor calls it once, and it can be called again
 * at any time. Four slots hold the root and the start image, found by tag, and two views found by
 * id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.dropShadow.DropShadowLayout;

import app.view.dimens.ViewSizeUtils;

public class DropShadowBindingImpl extends DropShadowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 2 and 3 are filled by id; the private constructor passes slot 2 as
        // dropShadowLayout and slot 3 as endImage.
        sparseIntArray.put(R.id.end_image, 2);
        sparseIntArray.put(R.id.end_image_view, 3);
    }

    public DropShadowBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots, 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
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
        // Only bit 1 is ever set, so this block runs once per invalidateAll.
        if ((dirtyFlags & 1) != 0) {
            ImageView imageView = this.startImage;
            // getDimension yields pixels scaled for density, as a float, and that value is handed
            // unchanged to the helper.
            ViewSizeUtils.setWidthDp(imageView, imageView.getResources().getDimension(R.dimen.drop_shadow_info_image_size));
            imageView = this.startImage;
            ViewSizeUtils.setHeightDp(imageView, imageView.getResources().getDimension(R.dimen.drop_shadow_info_image_size));
            imageView = this.startImage;
            ViewSizeUtils.setPaddingDp(imageView, imageView.getResources().getDimension(R.dimen.space_12));
            ConstraintLayout constraintLayout = this.rootLayout;
            // The root's width and height come from two separate resources.
            ViewSizeUtils.setWidthDp(constraintLayout, constraintLayout.getResources().getDimension(R.dimen.drop_shadow_info_fixed_width));
            constraintLayout = this.rootLayout;
            ViewSizeUtils.setHeightDp(constraintLayout, constraintLayout.getResources().getDimension(R.dimen.drop_shadow_info_fixed_height));
            constraintLayout = this.rootLayout;
            // The value sits in the second of four positions, with null in the rest.
            ViewSizeUtils.setMargins(constraintLayout, null, constraintLayout.getResources().getDimension(R.dimen.space_4), null, null);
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

    private DropShadowBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments go by position: slot 1 becomes startImage, the only image whose tag is cleared
        // below.
        super(bindingComponent, view, 0, (DropShadowLayout) bindings[2], (ImageView) bindings[1], (ImageView) bindings[3]);
        // -1 is narrowed to 1 by invalidateAll at the end.
        this.mDirtyFlags = -1;
        this.startImage.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        // Called after rootLayout is assigned, because the pass it schedules reads that field.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
