package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

/**
 * This binding has no data variables. executeBindings() only clears the flags and onFieldChange() always returns false, so
 * nothing here writes view content.
 */
public class RadioItemBindingImpl extends RadioItemBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Values 1–3 are the slots the private constructor casts from the bindings array. Keep
        // them in step with those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363439, 1);
        sViewsWithIds.put(2131363748, 2);
        sViewsWithIds.put(2131363353, 3);
    }
    /**
     * -1L sets every bit. The constructor's invalidateAll() then narrows it to 1L, which stays non-zero until
     * executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public RadioItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root in slot 0 plus the three mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomFontTextView) bindings[3]
            , (RadioButton) bindings[1]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so every field is assigned before a rebind is requested.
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
