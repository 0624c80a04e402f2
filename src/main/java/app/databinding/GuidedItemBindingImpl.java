package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

/**
 * No data variables: onFieldChange() always returns false and executeBindings() only clears the flags.
 */
public class GuidedItemBindingImpl extends GuidedItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Values 1–6 match the slot casts below. Slot 0, the ConstraintLayout root, is not in the
        // table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362783, 1);
        sViewsWithIds.put(2131362853, 2);
        sViewsWithIds.put(2131363890, 3);
        sViewsWithIds.put(2131363889, 4);
        sViewsWithIds.put(2131362850, 5);
        sViewsWithIds.put(2131364105, 6);
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public GuidedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the root plus six mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GuidedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (CustomFontTextView) bindings[4]
            , (CustomFontTextView) bindings[3]
            , (View) bindings[6]
            );
        // The root is kept in a private field, because GuidedItemBinding declares none for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so all fields exist before a rebind is requested.
        invalidateAll();
    }

    /**
     * Executes pending binding ensuring screen is bound with recent data.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Checks for pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forces screen to be dirty and rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    /**
     * Processes field invalidations noting one or more changed.
     * @return {@code true} in case screen has been bound again using a data change,
     * {@code false} otherwise.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
