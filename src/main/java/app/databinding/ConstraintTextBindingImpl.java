/*
 * Concrete binding for ConstraintTextBinding. A static id table assigns slots 1 to 7, mapBindings
 * fills an eight-slot array from the inflated root, and the private constructor casts each slot
 * into the parent's fields. There are no variables or observed fields, so the dirty flag only
 * records whether a rebind pass is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class ConstraintTextBindingImpl extends ConstraintTextBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers here must agree with the casts in the private constructor. For example, slot 6
    // becomes titleText and slot 1 becomes endGuideline.
    sViewsWithIds.put(2131362783, 1);
    sViewsWithIds.put(2131362782, 2);
    sViewsWithIds.put(2131362103, 3);
    sViewsWithIds.put(2131362106, 4);
    sViewsWithIds.put(2131362104, 5);
    sViewsWithIds.put(2131362097, 6);
    sViewsWithIds.put(2131362107, 7);
  }

  public ConstraintTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 8 covers slots 0 to 7. Slot 0 has no entry in the table and is cast to
    // ConstraintLayout as containerLayout.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ConstraintTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CustomFontTextView) bindings[6]
        , (View) bindings[3]
        , (CustomFontTextView) bindings[5]
        , (CustomFontTextView) bindings[4]
        , (CustomFontTextView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
    this.containerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // marks every binding dirty and requests a rebind
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The -1 initializer runs before the constructor body, so the constructor's call leaves
        // the flag at 0x1 until executeBindings() clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // true while bindings wait to be applied
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // no observed fields
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // applies the pending bindings
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // this layout declares no variables that are set by id
    return false;
  }
}
