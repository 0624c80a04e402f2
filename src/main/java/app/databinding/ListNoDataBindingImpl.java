/*
 * Binds list_no_data, whose only nested binding is the included header. The constructor maps six
 * slots (root 0, the include's parent 1, the header 2, ids 3–5), registers the header as a
 * contained binding and schedules a rebind. Changes from the header arrive as local field 0 and
 * set bit 0x1, while invalidateAll sets 0x4 and also invalidates the header. executeBindings
 * writes no views of its own but runs the header's pass. hasPendingBindings is true if either
 * binding has work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;
import moremenu.MoreMenuViewModel;

public class ListNoDataBindingImpl extends ListNoDataBinding  {

  /**
   * Six entries match the six-slot array. Only entry 1 holds an include.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
  static {
    // The header_section_layout include sits inside the view in slot 1, and its binding is stored
    // in slot 2.
    sIncludes.setIncludes(1, new String[] {"header_section_layout"}, new int[] {2}, new int[] {R.layout.header_section_layout});
  }
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
    sViewsWithIds.put(R.id.no_data_view, 5);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

  public ListNoDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ListNoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 1 because the included header is tracked as local field 0 and handled
    // in onFieldChange().
    super(bindingComponent, root, 1
        , (CardImageTextBinding) bindings[2]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (bg.telenor.mytelenor.views.NoDataView) bindings[5]
        );
    // Registers the header as a child of this binding, so its rebind requests go through this
    // binding.
    this.setContainedBinding(this.headerSection);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean onDataChanged_(CardImageTextBinding DataChanged_, int fieldId) {
    // Only field id 0 marks this binding dirty. Other field ids from the header are ignored and
    // return false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDataChanged_((CardImageTextBinding) object, fieldId);
    }
    return false;
  }
  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the header observes the same lifecycle owner.
    this.headerSection.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  public void setPresenter(@Nullable MoreMenuViewModel Presenter) {
    // No flag is set and requestRebind() is not called, so this call alone refreshes nothing.
    this.mPresenter = Presenter;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.mDirtyFlags = 0;
    }
    // Runs after this mask is cleared, so the header's pending work is done in the same pass.
    ViewDataBinding.executeBindingsOn(headerSection);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock. A header that is still dirty keeps this binding pending even when
    // its own mask is 0.
    if (headerSection.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // The header is reset before requestRebind() is called, so both bindings are marked dirty.
    headerSection.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // this layout declares no variables that are set by id
    return false;
  }
}
