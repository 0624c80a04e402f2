package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.e_2;
import androidx.databinding.m_2;

import bg.telenor.mytelenor.R;

public class BarcodeScannerBindingImpl extends BarcodeScannerBinding  {

  private static final m_2.i_2 sIncludes = null;

  /**
   * Slot 1 is the preview, 2 the overlay, 3 the second button and 4 the first button. With root
   * slot 0, the size is 5.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.preview_view, 1);
    sViewsWithIds.put(R.id.overlay, 2);
    sViewsWithIds.put(R.id.second_button, 3);
    sViewsWithIds.put(R.id.first_button, 4);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public BarcodeScannerBindingImpl(@Nullable e_2 bindingComponent, @NonNull View root) {
    this(bindingComponent, root, m_2.z(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BarcodeScannerBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
    // The constructor takes overlay, first, second, preview, so the slots go 2, 4, 3, 1.
    super(bindingComponent, root, 0
        , (bg.telenor.mytelenor.views.barcode.GraphicOverlay) bindings[2]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.ImageButton) bindings[3]
        , (androidx.camera.view.PreviewView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    I(root);
    w();
  }

  @Override
  protected boolean A(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void l() {
    // No values are bound in this layout, so a pass only clears the flags.
    synchronized(this) {
      this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean u() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void w() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    E();
  }
}
