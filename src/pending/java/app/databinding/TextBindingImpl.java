package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.e_2;
import androidx.databinding.m_2;

import adapters.TextBindingAdapter;
import ui.views.ImageViewsKt;
import app.language.Language;

public class TextBindingImpl extends TextBinding  {

  private static final m_2.i_2 sIncludes = null;

  /**
   * No id map: slot 0 is the root and slot 1 the text view, so the array size is 2.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public TextBindingImpl(@Nullable e_2 bindingComponent, @NonNull View root) {
    this(bindingComponent, root, m_2.z(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TextBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[1]
        );
    this.textView.setTag(null);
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
  public void setTextItem(@Nullable Language TextItem) {
    // The item is stored before the flag is set, so the pass that sees 0x1 reads the new item.
    this.mTextItem = TextItem;
    synchronized(this) {
      this.mDirtyFlags |= 0x1L;
    }
    c(4);
    super.E();
  }

  @Override
  protected void l() {
    // Flags are copied and cleared under the lock, and views are set outside it. A setTextItem
    // during the pass leaves 0x1 set for a later pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final Language textItem = mTextItem;
    java.lang.String textItemGetName = null;
    // Defaults used when the item is null: null text and false for the icon.
    boolean textItemSelected = false;

    // 0x3 covers 0x1 (item set) and 0x2 (from w()). Either one rebinds name and icon together.
    if ((dirtyFlags & 0x3L) != 0) {
      if (textItem != null) {
        // read textItem.getName()
        textItemGetName = textItem.getName();
        // read textItem.isSelected()
        textItemSelected = textItem.isSelected();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextBindingAdapter.setText(this.textView, textItemGetName);
      ImageViewsKt.setLeadingIcon(this.textView, textItemSelected);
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
      mDirtyFlags = 0x2L;
    }
    E();
  }
}
