package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class SingleTextBindingImpl extends SingleTextBinding {

  @Nullable
  private static final androidx.databinding.m_2.i_2 sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public SingleTextBindingImpl(@Nullable androidx.databinding.e_2 bindingComponent, @NonNull View root) {
    // The count 1 covers bindings[0], the only slot read. sViewsWithIds is null, so there is no
    // id-to-slot table.
    this(bindingComponent, root, androidx.databinding.m_2.z(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private SingleTextBindingImpl(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CustomFontTextView) bindings[0]
        );
    // textView comes from slot 0, so this class has no separate mboundView0 field.
    this.textView.setTag(null);
    I(root);
    w();
  }

  // marks every binding dirty and requests a rebind
  @Override
  public void w() {
    synchronized(this) {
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
      // Nothing is bound, so a pass only resets the flag. u() then returns false until w() runs
      // again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
