/*
 * Connects the detail screen's views to DetailScreenBinding and keeps the dirty flag that
 * ViewDataBinding uses to schedule rebinding. The public constructor runs mapBindings over the
 * root with 27 slots, using sViewsWithIds to place each view that has an id. The private
 * constructor then casts each slot to its field type, sets the root tag and calls invalidateAll.
 * The rebind that follows reaches executeBindings, which only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

/**
 * No data variables: executeBindings() only clears flags and onFieldChange() returns false, so none of the 27 views is
 * written by this class.
 */
public class DetailScreenBindingImpl extends DetailScreenBinding {

    /**
     * Null, so mapBindings treats no child as an included layout.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array: slots 1 to 26 come from this table and
     * slot 0 holds the root. If a slot here disagrees with the cast in the constructor,
     * construction fails with ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362126, 1);
        sViewsWithIds.put(2131362974, 2);
        sViewsWithIds.put(2131364107, 3);
        sViewsWithIds.put(2131363888, 4);
        sViewsWithIds.put(2131363592, 5);
        sViewsWithIds.put(2131362323, 6);
        sViewsWithIds.put(2131362857, 7);
        sViewsWithIds.put(2131362858, 8);
        sViewsWithIds.put(2131363761, 9);
        sViewsWithIds.put(2131362326, 10);
        sViewsWithIds.put(2131362320, 11);
        sViewsWithIds.put(2131363125, 12);
        sViewsWithIds.put(2131363915, 13);
        sViewsWithIds.put(2131362345, 14);
        sViewsWithIds.put(2131362322, 15);
        sViewsWithIds.put(2131362321, 16);
        sViewsWithIds.put(2131362125, 17);
        sViewsWithIds.put(2131362740, 18);
        sViewsWithIds.put(2131362193, 19);
        sViewsWithIds.put(2131363747, 20);
        sViewsWithIds.put(2131362952, 21);
        sViewsWithIds.put(2131362192, 22);
        sViewsWithIds.put(2131361992, 23);
        sViewsWithIds.put(2131362486, 24);
        sViewsWithIds.put(2131363691, 25);
        sViewsWithIds.put(2131362684, 26);
    }
    private long mDirtyFlags = -1L;

    public DetailScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot index must agree with sViewsWithIds. For example, the view put at slot 23 becomes
     * actionButton and the one at slot 1 becomes headerLayout.
     */
    private DetailScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomFontButton) bindings[23]
            , (View) bindings[17]
            , (RelativeLayout) bindings[1]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[19]
            , (CustomFontTextView) bindings[11]
            , (CustomFontTextView) bindings[16]
            , (CustomFontTextView) bindings[15]
            , (SimpleDraweeView) bindings[6]
            , (CustomFontTextView) bindings[10]
            , (CustomFontTextView) bindings[14]
            , (CustomFontButton) bindings[24]
            , (CustomFontButton) bindings[26]
            , (FrameLayout) bindings[18]
            , (RelativeLayout) bindings[7]
            , (CustomFontTextView) bindings[8]
            , (CustomFontButton) bindings[21]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[12]
            , (ScrollView) bindings[5]
            , (CustomFontButton) bindings[25]
            , (CustomFontButton) bindings[20]
            , (RecyclerView) bindings[9]
            , (CustomFontTextView) bindings[4]
            , (CustomFontTextView) bindings[13]
            , (View) bindings[3]
            );
        // Only the root's tag is cleared before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, so the first executeBindings sees a complete
        // binding.
        invalidateAll();
    }

    /**
     * Executes pending binding ensuring screen is bound with recent data.
     */
    @Override
    protected void executeBindings() {
        // Takes the same instance lock as hasPendingBindings and invalidateAll, so the reset never
        // interleaves with a concurrent invalidateAll.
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
            // 1L is the only bit this class uses, so hasPendingBindings() stays true until the next executeBindings().
            mDirtyFlags = 1L;
        }
        // Called outside the lock. It asks ViewDataBinding to schedule executeBindings rather than
        // binding at once.
        requestRebind();
    }
    /**
     * Processes field invalidations noting one or more changed.
     * @return {@code true} in case screen has been bound again using a data change,
     * {@code false} otherwise.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no field change arrives to
        // handle.
        return false;
    }

    /**
     * Returns false for every id, so callers learn the variable was not accepted; nothing is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables that are set by id
        return false;
    }
}
