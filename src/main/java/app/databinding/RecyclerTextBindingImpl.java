package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import bg.telenor.mytelenor.R;
import app.ui.models.AdditionalMenu;

public class RecyclerTextBindingImpl extends RecyclerTextBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the recycler view has an id entry, in slot 2. The title is written by executeBindings() and takes slot
   * 1 without one.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.items_recycler_view, 2);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public RecyclerTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RecyclerTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the title's tag is cleared. The recycler view is never written by executeBindings().
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setRecyclerItem(@Nullable AdditionalMenu RecyclerItem) {
    // The item is stored before the flag is set, so the next pass reads the new item.
    this.mRecyclerItem = RecyclerItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Flags are read and cleared under the lock. A setRecyclerItem during the pass sets 0x1 again.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final AdditionalMenu recyclerItem = mRecyclerItem;
    java.lang.String recyclerItemGetName = null;

    // 0x3 covers 0x1 (item set) and 0x2 (from invalidateAll()), so either one rewrites the title.
    if ((dirtyFlags & 0x3L) != 0) {
      if (recyclerItem != null) {
        // read recyclerItem.getName()
        recyclerItemGetName = recyclerItem.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextBindingAdapter.setText(this.titleText, recyclerItemGetName);
    }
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // The variable id is the one setRecyclerItem passes to notifyPropertyChanged.
    if (variableId == 1) {
      setRecyclerItem((AdditionalMenu) variable);
      return true;
    }
    return false;
  }
}
