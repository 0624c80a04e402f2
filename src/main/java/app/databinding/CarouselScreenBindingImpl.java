package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.views.CarouselViewPager;
import bg.telenor.mytelenor.views.PagerIndicatorLayout;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

/**
 * No data variables: executeBindings() only clears the flags and onFieldChange() returns false, so this class writes no view
 * content.
 */
public class CarouselScreenBindingImpl extends CarouselScreenBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Values 1–13 match the slot casts below. Slot 0, the CoordinatorLayout root, is not
        // listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362460, 1);
        sViewsWithIds.put(2131362450, 2);
        sViewsWithIds.put(2131362466, 3);
        sViewsWithIds.put(2131362451, 4);
        sViewsWithIds.put(2131362465, 5);
        sViewsWithIds.put(2131362462, 6);
        sViewsWithIds.put(2131362454, 7);
        sViewsWithIds.put(2131362452, 8);
        sViewsWithIds.put(2131362458, 9);
        sViewsWithIds.put(2131362456, 10);
        sViewsWithIds.put(2131362461, 11);
        sViewsWithIds.put(2131362453, 12);
        sViewsWithIds.put(2131362457, 13);
    }
    private long mDirtyFlags = -1L;

    public CarouselScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the root plus 13 mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CarouselScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order. For example, scrollView is slot 1, contentLayout
        // slot 3 and carouselPager slot 5.
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (CustomFontTextView) bindings[8]
            , (FrameLayout) bindings[12]
            , (LinearLayout) bindings[7]
            , (CustomFontButton) bindings[10]
            , (ProgressBar) bindings[13]
            , (RecyclerView) bindings[9]
            , (ScrollView) bindings[1]
            , (CustomFontButton) bindings[11]
            , (PagerIndicatorLayout) bindings[6]
            , (CarouselViewPager) bindings[5]
            , (ConstraintLayout) bindings[3]
            );
        // Only the root's tag is cleared, as no other view is bound from data.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // This overwrites rather than ORs; with a single bit in use the effect is the same.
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
