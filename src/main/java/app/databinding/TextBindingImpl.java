/*
 * Binds a Language item to one text view. setTextItem stores the item, sets bit 0x1 and schedules
 * a rebind. executeBindings then reads the item's name and selected flag, passing the name to
 * TextBindingAdapter.setText and the flag to ImageViewsKt.setLeadingIcon, both on the same view.
 * invalidateAll sets 0x2, which the 0x3 mask treats the same as a new item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import ui.views.ImageViewsKt;
import app.language.Language;

public class TextBindingImpl extends TextBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * There is no id table. The root and the text view are found by binding tags and placed in two
   * slots.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public TextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[1]
        );
    this.textView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setTextItem(@Nullable Language TextItem) {
    this.mTextItem = TextItem;
    synchronized(this) {
      this.mDirtyFlags |= 0x1L;
    }
    // Listeners hear of the change before the rebind is requested.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final Language textItem = mTextItem;
    java.lang.String textItemGetName = null;
    // These defaults apply when the item is null. The name stays null and the flag false, so the
    // leading icon is set as for an unselected item.
    boolean textItemSelected = false;

    // 0x3 covers 0x1 (item set) and 0x2 (from invalidateAll()). Either one rebinds name and icon together.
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
      // Assigning drops a pending 0x1 bit, but the pass still rewrites the view, because both bits
      // fall in the 0x3 mask.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // The variable id is the one setTextItem passes to notifyPropertyChanged.
    if (variableId == 4) {
      // The cast throws if the value is not a Language. Null passes through and clears the item.
      setTextItem((Language) variable);
      return true;
    }
    return false;
  }
}
