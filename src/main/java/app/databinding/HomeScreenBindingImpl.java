/*
 * Binds the home screen layout: it maps the inflated views into slots, hands them to the parent's
 * typed fields, and forwards rebinds and invalidation to the one included sub-layout. The layout
 * has no variables and observes no fields, so its own dirty state is a single bit. invalidateAll
 * sets that bit and executeBindings clears it. Pending work is reported if either this bit or the
 * included binding has something pending. The constructor ends with invalidateAll, so a first
 * binding pass is scheduled.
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

public class HomeScreenBindingImpl extends HomeScreenBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RecyclerContentBinding mboundView2;

    static {
        // Seven slots: 0 and 1 are tagged views, 2 holds the included binding placed inside slot
        // 1's layout, and 3 to 6 come from the id map below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"layout_digital_services_home"}, new int[]{2}, new int[]{R.layout.layout_digital_services_home});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views found by id get fixed slots here. The private constructor reads these same
        // indices, so the two places must change together.
        sparseIntArray.put(R.id.swiperefreshlayoutId, 3);
        sparseIntArray.put(R.id.footer_layout, 4);
        sparseIntArray.put(R.id.nestedScrollView, 5);
        sparseIntArray.put(R.id.recycler_view, 6);
    }

    public HomeScreenBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns the slot array that the private
        // constructor consumes.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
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
        // Only the included binding has views to update, so its bindings run right after this
        // binding's flag is cleared.
        ViewDataBinding.executeBindingsOn(this.mboundView2);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock because it consults the included binding's own state.
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    private HomeScreenBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root coordinator and slot 1 the content layout; these are the tagged views
        // whose tags are cleared below.
        super(bindingComponent, view, 0, (LinearLayout) bindings[1], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[6], (LinearLayout) bindings[4], (NestedScrollView) bindings[5], (SwipeRefreshLayout) bindings[3]);
        // -1 sets every bit; invalidateAll at the end replaces it with the single full-refresh
        // bit.
        this.mDirtyFlags = -1;
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.mboundView2 = (RecyclerContentBinding) bindings[2];
        // Registering the included binding routes its rebind requests through this binding.
        setContainedBinding(this.mboundView2);
        // Tags the root view with this binding, so DataBindingUtil.getBinding can find it later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
