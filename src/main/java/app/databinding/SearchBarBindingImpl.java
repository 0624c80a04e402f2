/*
 * Maps the search layout's views into SearchBarBinding and tracks whether a rebind is pending.
 * mapBindings fills seven slots: the root ConstraintLayout at 0 and six views found by id via
 * sViewsWithIds. The private constructor reorders them into SearchBarBinding's parameters.
 * invalidateAll sets mDirtyFlags, executeBindings clears it and hasPendingBindings reports it. The
 * layout declares no variables or observed fields, so setVariable and onFieldChange always return
 * false.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

public class SearchBarBindingImpl extends SearchBarBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Read through the constructor's casts, slot 1 is the empty-state text, 2 the
        // LinearLayout, 3 the EditText and 4 the ImageButton. The two lists sit at 5 and 6.
        sViewsWithIds.put(2131363535, 1);
        sViewsWithIds.put(2131363602, 2);
        sViewsWithIds.put(2131363533, 3);
        sViewsWithIds.put(2131363531, 4);
        sViewsWithIds.put(2131363532, 5);
        sViewsWithIds.put(2131363537, 6);
    }

    public SearchBarBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SearchBarBinding's parameter order, not slot order. For example, slot 5
        // is roamingSearchCountries and slot 6 is roamingSearchZones.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            );
        // searchContainer is the root taken from slot 0, so this clears the root's tag after
        // mapping.
        this.searchContainer.setTag(null);
        setRootTag(root);
        // initialize
        invalidateAll();
    }
    /**
     * The constructor's invalidateAll changes this to 0x1, so hasPendingBindings is true until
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
