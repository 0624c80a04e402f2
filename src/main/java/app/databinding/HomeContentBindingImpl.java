/*
 * Supplies a ScreenBinding for a layout rooted at a CoordinatorLayout and tracks only whether a
 * rebind is pending. mapBindings fills nine slots: the root at 0 and eight views found by id at 1
 * to 8. The private constructor casts them in ScreenBinding's constructor order. mDirtyFlags is
 * set by invalidateAll, cleared by executeBindings and read by hasPendingBindings. With no
 * variables or observed fields, setVariable and onFieldChange always return false.
 */
package app.databinding;

import android.view.View;

public class HomeContentBindingImpl extends ScreenBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot from 1 to 8; slot 0 is kept for the root CoordinatorLayout.
        sViewsWithIds.put(2131362126, 1);
        sViewsWithIds.put(2131363919, 2);
        sViewsWithIds.put(2131363780, 3);
        sViewsWithIds.put(2131362287, 4);
        sViewsWithIds.put(2131363645, 5);
        sViewsWithIds.put(2131362031, 6);
        sViewsWithIds.put(2131362356, 7);
        sViewsWithIds.put(2131363260, 8);
    }

    public HomeContentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Nine slots: the root plus the eight registered ids. A smaller count would put
        // bindings[8] out of range below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the RecyclerView comes from slot 6 while the
        // ConstraintLayout comes from slot 1. Each cast is checked at runtime, so a view of
        // another type in a slot makes construction throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.evrerex.ui.uilibrary.views.CustomFontButton) bindings[7]
            , (com.evrerex.ui.uilibrary.views.CustomFontButton) bindings[8]
            , (View) bindings[5]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[3]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[2]
            );
        // Runs after super has stored the views; the root's tag is cleared once mapping is done.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // initialize
        invalidateAll();
    }
    /**
     * The constructor's invalidateAll overwrites this with 0x1, so the binding stays pending until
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
            // 0x1 is the only dirty bit here; requestRebind then schedules executeBindings.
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
