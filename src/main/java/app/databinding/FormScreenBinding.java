/*
 * Concrete binding for the form field layout: it maps view ids to array slots, fills the
 * FormBinding fields from the mapped array, and tracks pending work with a dirty-flag word.
 * Construction runs mapBindings, hands the views to the parent, then marks the binding dirty and
 * requests a rebind. The layout has no variables or observed fields, so executeBindings only
 * clears the flags and changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrerex.ui.uilibrary.views.CustomFontEditText;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class FormScreenBinding extends FormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a view id with its index in the array that mapBindings returns; slot 0 is
        // left for the root container.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 are title, container, input, clear icon, action icon, helper text, error.
        sViewsWithIds.put(2131362555, 1);
        sViewsWithIds.put(2131362554, 2);
        sViewsWithIds.put(2131362551, 3);
        sViewsWithIds.put(2131362553, 4);
        sViewsWithIds.put(2131362552, 5);
        sViewsWithIds.put(2131362588, 6);
        sViewsWithIds.put(2131362792, 7);
    }
    /**
     * Starts with every bit set, so the binding reports pending work even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FormScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are needed: the root plus the seven id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FormScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in this layout is observed. The casts follow
        // the slot map, for example slot 5 becomes the action icon and slot 4 the clear icon.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (CustomFontEditText) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (CustomFontTextView) bindings[1]
            , (CustomFontTextView) bindings[6]
            , (CustomFontTextView) bindings[7]
            );
        this.container.setTag(null);

        // Links this binding to the root view after mapping is finished; invalidateAll then
        // schedules the first pass of executeBindings.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any set bit counts as pending, including the -1 starting value.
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
            // Resetting to 0 is all a rebind does here, and hasPendingBindings returns false until
            // the next invalidateAll.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
