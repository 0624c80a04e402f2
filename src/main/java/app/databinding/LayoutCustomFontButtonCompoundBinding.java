/*
 * Data binding for a compound button. The constructors pull the row, icon and title out of the
 * inflated view tree by slot index and hand them to the base class. invalidateAll,
 * hasPendingBindings and executeBindings then share one dirty-flag word under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import bg.telenor.mytelenor.R;

/**
 * Binds layout_custom_font_button_compound: the root row, its icon and its title. It declares no
 * variables, so a rebind only clears the dirty flags.
 */
public class LayoutCustomFontButtonCompoundBinding extends LinearDraweeTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are where mapBindings puts the views found by these ids, the icon and the
        // title; slot 0 is the root row.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_image_view, 1);
        sViewsWithIds.put(R.id.button_text_view, 2);
    }

    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before the
     * constructor's invalidateAll narrows the flags to bit 0.
     */
    private long mDirtyFlags = -1L;

    public LayoutCustomFontButtonCompoundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of view slots: the root plus the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutCustomFontButtonCompoundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (SimpleDraweeView) bindings[1]
            , (CustomFontTextView) bindings[2]
            );
        // Clears the tag mapBindings used to locate the row, then setRootTag ties the root view to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
