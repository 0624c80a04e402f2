package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontButton;

import bg.telenor.mytelenor.R;

public class ButtonListBindingImpl extends ButtonListBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers must match the constructor casts: 1 becomes itemList and 2 becomes
    // bundleUsageTvActionButton. Slot 0 has no entry and is cast to ConstraintLayout.
    sViewsWithIds.put(R.id.item_list, 1);
    sViewsWithIds.put(R.id.action_button, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ButtonListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 covers slots 0 to 2. A smaller count would index past the array when reading
    // bundleUsageTvActionButton.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ButtonListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CustomFontButton) bindings[2]
        , (RecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // marks every binding dirty and requests a rebind
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is used. executeBindings() resets it to 0, so hasPendingBindings() returns false until invalidateAll() runs again.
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
