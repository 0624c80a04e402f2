/*
 * Concrete binding for the radio item layout. Its constructor maps four ids to slots 1 to 4, casts
 * those slots into the parent's fields, keeps the root ConstraintLayout privately, then marks the
 * binding dirty and requests a rebind. With no variables or observed fields, a rebind only resets
 * the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontRadioButton;

public class RadioRowBinding extends RadioItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here decide the casts below: 1 is the radio button, 2 the icon, 3 the
        // avatar and 4 the divider.
        sViewsWithIds.put(2131362225, 1);
        sViewsWithIds.put(2131362661, 2);
        sViewsWithIds.put(2131362222, 3);
        sViewsWithIds.put(2131364102, 4);
    }
    /**
     * All bits are set at the start, so hasPendingBindings stays true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public RadioRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at index 0 plus the four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RadioRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[3]
            , (CustomFontRadioButton) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[4]
            );
        // The root is not one of the parent's fields, so it is kept here from slot 0, and its
        // plain tag is cleared once mapping is done.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);


        setRootTag(root);
        // Sets flag bit 0x1 and schedules executeBindings, which clears it again.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Returning false tells the caller that the id was not consumed; every id gets this answer.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
