/*
 * Binds the swipe list layout, which has no variables and no includes; its only state is a dirty
 * flag that invalidateAll sets and executeBindings clears. mapBindings fills six slots: the
 * coordinator root and the content layout are found by tag at 0 and 1, and the other four by id at
 * 2 to 5. The private constructor passes them to the parent by position. The constructor ends with
 * invalidateAll, so one binding pass is scheduled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.telenor.mytelenor.R;

public class SwipeListBindingImpl extends SwipeListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ids map to slots 2 to 5. The private constructor reads these indices back, so changing
        // one place means changing both.
        sparseIntArray.put(R.id.swiperefreshlayoutId, 2);
        sparseIntArray.put(R.id.footer_layout, 3);
        sparseIntArray.put(R.id.nestedScrollView, 4);
        sparseIntArray.put(R.id.recycler_view, 5);
    }

    public SwipeListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 6 sizes the slot array and must cover the highest slot index in use, which is
        // 5.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            // Any non-zero value counts as pending. requestRebind then schedules executeBindings,
            // which resets the flag to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    private SwipeListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Example: bindings[2] is the view with id swiperefreshlayoutId and becomes
        // swipeRefreshLayout, while bindings[0] is the root coordinator.
        super(bindingComponent, view, 0, (LinearLayout) bindings[1], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[5], (LinearLayout) bindings[3], (NestedScrollView) bindings[4], (SwipeRefreshLayout) bindings[2]);
        this.mDirtyFlags = -1;
        // Clearing the tags on the two tagged views completes the lookup that mapBindings began.
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
