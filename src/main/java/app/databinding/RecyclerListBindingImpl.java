/*
 * Binds the list layout: two views are found by id, the root by its tag, and the model passed to
 * setViewModel is stored in the parent's field. Nothing in this binding reads that model, so
 * executeBindings has no views to update and only clears the dirty flags. setVariable accepts no
 * id. invalidateAll marks the binding dirty and schedules a rebind; hasPendingBindings turns false
 * once executeBindings has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.NoDataView;

import language.LanguageViewModel;

public class RecyclerListBindingImpl extends RecyclerListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 and 2 must match the casts in the private constructor: the recycler view first,
        // then the empty-state view.
        sparseIntArray.put(R.id.item_list, 1);
        sparseIntArray.put(R.id.no_data_view, 2);
    }

    public RecyclerListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(LanguageViewModel languageViewModel) {
        // Only stores the model; no dirty bit is set and no rebind is requested, so this call does
        // not refresh any view.
        this.viewModel = languageViewModel;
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
            // The value 2 stands for a full refresh here. Any non-zero value makes
            // hasPendingBindings return true until executeBindings resets it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private RecyclerListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[1], (NoDataView) bindings[2]);
        // -1 is replaced by invalidateAll below.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
