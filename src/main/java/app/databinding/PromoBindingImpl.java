/*
 * Maps the layout's views into PromoBinding and tracks whether a rebind is pending. mapBindings
 * fills seven slots: the root FrameLayout at slot 0 and six views found by id through
 * sViewsWithIds. The private constructor casts those slots in PromoBinding's parameter order.
 * invalidateAll sets mDirtyFlags, executeBindings clears it and hasPendingBindings reports it.
 * With no variables or observed fields, setVariable and onFieldChange always return false.
 */
package app.databinding;

import android.view.View;

public class PromoBindingImpl extends PromoBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Read through the constructor's casts, slot 1 is the card, 2 the guideline, 3 the icon, 4
        // the barrier, 5 the subtitle and 6 the title.
        sViewsWithIds.put(2131362228, 1);
        sViewsWithIds.put(2131362782, 2);
        sViewsWithIds.put(2131362852, 3);
        sViewsWithIds.put(2131362077, 4);
        sViewsWithIds.put(2131362966, 5);
        sViewsWithIds.put(2131362965, 6);
    }
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    public PromoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PromoBinding's order, not slot order. The barrier comes first from slot
        // 4, and the title and subtitle come from slots 6 and 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[6]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[5]
            );
        // The root FrameLayout in slot 0 has no public field and is kept only here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag now that mapping has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // initialize
        invalidateAll();
    }
    /**
     * The constructor's invalidateAll turns this into 0x1, so the new binding is pending until
     * executeBindings runs.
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
            // 0x1 is the sole dirty bit; requestRebind then schedules executeBindings.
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
