/*
 * Binds the barcode_scanner layout, which declares no data variables. View references are looked
 * up once in the constructor, and every later binding pass only clears the dirty flag.
 * Construction maps the view tree into five slots, hands four of them to the parent's fields,
 * clears the root's tag and then calls invalidateAll, so exactly one rebind is scheduled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;

public class BarcodeScannerBindingImpl extends BarcodeScannerBinding  {

  /**
   * There are no included layouts, so mapBindings resolves slots only from the id table below.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 1 is the preview, 2 the graphicOverlay, 3 the second button and 4 the first button. With root
   * slot 0, the size is 5.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.preview_view, 1);
    sViewsWithIds.put(R.id.graphicOverlay, 2);
    sViewsWithIds.put(R.id.second_button, 3);
    sViewsWithIds.put(R.id.first_button, 4);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public BarcodeScannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BarcodeScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The constructor takes graphicOverlay, first, second, preview, so the slots go 2, 4, 3, 1.
    super(bindingComponent, root, 0
        , (bg.telenor.mytelenor.views.barcode.GraphicOverlay) bindings[2]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.ImageButton) bindings[3]
        , (androidx.camera.view.PreviewView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the tag that identified the root during the binding lookup.
    this.mboundView0.setTag(null);
    // Records this binding on the root view, so later lookups from that view find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the mask is the only work, because no view receives a bound value. Afterwards
    // hasPendingBindings returns false.
    synchronized(this) {
      this.mDirtyFlags = 0;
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
      // Assigns a single bit rather than OR-ing, since there is no other flag to keep.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // this layout declares no variables that are set by id
    return false;
  }
}
