/*
 * Binds a ShareAppItem to an image view and a title. setImageItem stores the item, sets bit 0x1
 * and schedules a rebind. executeBindings later copies the item's name and drawable into the
 * views. Bit 0x2 comes from invalidateAll and forces the same copy. The mask is read and zeroed
 * under the lock, so a setter that runs during a pass sets a bit that triggers the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import adapters.TextBindingAdapter;
import share.ShareAppItem;

public class ImageTextBindingImpl extends ImageTextBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * There is no id table. mapBindings locates the three slots from the views' binding tags.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root in 0, the image in 1 and the title in 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[2]
        );
    this.imageView.setTag(null);
    this.titleText.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setImageItem(@Nullable ShareAppItem ImageItem) {
    this.mImageItem = ImageItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property listeners are told of the change before the rebind is requested.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final ShareAppItem imageItem = mImageItem;
    java.lang.String imageItemGetTitle = null;
    android.graphics.drawable.Drawable imageItemImg = null;

    // Mask 0x3 covers 0x1 (item set) and 0x2 (from invalidateAll()), so either one rebinds both views.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null item, both locals stay null. The pass then hands null to both adapters, and
      // the image drawable is cleared.
      if (imageItem != null) {
        // read imageItem.getName()
        imageItemGetTitle = imageItem.getName();
        // read imageItem.getDrawable()
        imageItemImg = imageItem.getDrawable();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.imageView, imageItemImg);
      TextBindingAdapter.setText(this.titleText, imageItemGetTitle);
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
      // Assigning drops a pending 0x1 bit. This does no harm, because the 0x3 mask in
      // executeBindings treats both bits alike.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // The variable id is the one setImageItem passes to notifyPropertyChanged.
    if (variableId == 3) {
      // A value of another type throws ClassCastException here. Null passes through and clears the
      // item.
      setImageItem((ShareAppItem) variable);
      return true;
    }
    return false;
  }
}
