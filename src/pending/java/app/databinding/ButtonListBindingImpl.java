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
  private static final androidx.databinding.m_2.i_2 sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers must match the constructor casts: 1 becomes itemList and 2 becomes
    // actionButton. Slot 0 has no entry and is cast to ConstraintLayout.
    sViewsWithIds.put(R.id.item_list, 1);
    sViewsWithIds.put(R.id.action_button, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ButtonListBindingImpl(@Nullable androidx.databinding.e_2 bindingComponent, @NonNull View root) {
    // The count 3 covers slots 0 to 2. A smaller count would index past the array when reading
    // actionButton.
    this(bindingComponent, root, androidx.databinding.m_2.z(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ButtonListBindingImpl(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CustomFontButton) bindings[2]
        , (RecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    I(root);
    w();
  }

  // marks every binding dirty and requests a rebind
  @Override
  public void w() {
    synchronized(this) {
        // Only bit 0x1 is used. l() resets it to 0, so u() returns false until w() runs again.
        mDirtyFlags = 0x1L;
    }
    E();
  }

  // true while bindings wait to be applied
  @Override
  public boolean u() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // no observed fields
  @Override
  protected boolean A(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // applies the pending bindings
  @Override
  protected void l() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
