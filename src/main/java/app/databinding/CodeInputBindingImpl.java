/*
 * Maps the code-entry layout's views into CodeInputBinding and tracks whether a rebind is pending.
 * mapBindings fills an eight-slot array: the root LinearLayout in slot 0 and seven views found by
 * id through sViewsWithIds. The private constructor casts those slots in the superclass's
 * parameter order. mDirtyFlags is set by invalidateAll, cleared by executeBindings and reported by
 * hasPendingBindings. No variables or observed fields exist, so setVariable and onFieldChange
 * always return false.
 */
package app.databinding;

import android.view.View;

import bg.telenor.mytelenor.views.inputcode.SimpleEditTextStateView;

public class CodeInputBindingImpl extends CodeInputBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers do not follow field order. As the constructor reads them, slot 1 is the
        // hint text, slot 2 the ConstraintLayout, slots 3 to 6 digits 1 to 4, and slot 7 the label
        // text.
        sViewsWithIds.put(2131363891, 1);
        sViewsWithIds.put(2131362554, 2);
        sViewsWithIds.put(2131363679, 3);
        sViewsWithIds.put(2131363680, 4);
        sViewsWithIds.put(2131363681, 5);
        sViewsWithIds.put(2131363682, 6);
        sViewsWithIds.put(2131363886, 7);
    }

    public CodeInputBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots: the root plus the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CodeInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow CodeInputBinding's parameter order, not slot order. The last two take
        // bindings[7] as labelText and bindings[1] as hintText.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (SimpleEditTextStateView) bindings[3]
            , (SimpleEditTextStateView) bindings[4]
            , (SimpleEditTextStateView) bindings[5]
            , (SimpleEditTextStateView) bindings[6]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[7]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[1]
            );
        // linearContainer is the root from slot 0, so this clears the root's tag after mapping.
        this.linearContainer.setTag(null);
        setRootTag(root);
        // initialize
        invalidateAll();
    }
    /**
     * The constructor's invalidateAll replaces this with 0x1, so a new instance reports pending
     * bindings until executeBindings runs.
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
            // 0x1 is the only dirty bit this layout uses.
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
