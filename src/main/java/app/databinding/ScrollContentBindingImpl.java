/*
 * Maps the scrolling layout's views into ScrollContentBinding and tracks whether a rebind is
 * pending. mapBindings fills six slots: the root ConstraintLayout at 0 and five views found by id
 * at 1 to 5. The private constructor casts them in the superclass's parameter order. mDirtyFlags
 * is set by invalidateAll, cleared by executeBindings and reported by hasPendingBindings. No
 * variables or observed fields exist, so setVariable and onFieldChange always return false.
 */
package app.databinding;

import android.view.View;

public class ScrollContentBindingImpl extends ScrollContentBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Per the constructor's casts, slot 1 is the ScrollView, 2 the header image, 3 the body
        // text, 4 the title text and 5 the button.
        sViewsWithIds.put(2131363100, 1);
        sViewsWithIds.put(2131363099, 2);
        sViewsWithIds.put(2131363103, 3);
        sViewsWithIds.put(2131363102, 4);
        sViewsWithIds.put(2131362316, 5);
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ScrollContentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six slots: the root plus five ids. bindings[5] needs a count of at least 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScrollContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button is passed first but read from slot 5, and the title and body come from slots
        // 4 and 3, so argument order and slot order differ throughout.
        super(bindingComponent, root, 0
            , (com.evrerex.ui.uilibrary.views.CustomFontButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[4]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[3]
            );
        // Slot 0 is the root ConstraintLayout, held privately because the superclass has no field
        // for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // initialize
        invalidateAll();
    }
    /**
     * Overwritten with 0x1 by the constructor's invalidateAll, so the binding stays pending until
     * executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    @SuppressWarnings("unchecked")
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
            // 0x1 is the only dirty bit; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false ;
    }
}
