/*
 * Concrete binding for a title-and-list layout that does real work on rebind: it applies a margin
 * to the title and padding to the content layout, both taken from dimension resources. The
 * constructor maps the views, fills the RecyclerContentBinding fields, clears their tags, and
 * calls invalidateAll. invalidateAll sets bit 0x1, which is the bit executeBindings tests, so each
 * full invalidation reapplies both sizes on the next binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.view.dimens.ViewSizeUtils;

public class RecyclerTitleBinding extends RecyclerContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is mapped by id. The title in slot 1 and the root in slot 0 are
        // absent from this map, and both have their tags cleared after mapping.
        sViewsWithIds.put(2131362468, 2);
    }
    private long mDirtyFlags = -1L;

    public RecyclerTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (CustomFontTextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.titleView.setTag(null);
        this.contentLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }
    @Override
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and reset inside the lock, and the views are touched outside it. An
        // invalidation that arrives during that work therefore sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 comes from invalidateAll. A second executeBindings with no invalidation in
        // between sees 0 and reapplies nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // ViewSizeUtils receives null for the first three arguments and, for the fourth, one
            // dimension value in pixels read from the view's own resources.
            ViewSizeUtils.setMargins(this.titleView, null, null, null, this.titleView.getResources().getDimension(2131166099));
            ViewSizeUtils.setPadding(this.contentLayout, null, null, null, this.contentLayout.getResources().getDimension(2131165375));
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
