package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class DraweeBindingImpl extends DraweeBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final CustomFontTextView mboundView2;

  public DraweeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 covers slots 0 to 2: mboundView0, imageView, and the private text view
    // mboundView2.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DraweeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (SimpleDraweeView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // mboundView2 is private. Its text changes only through setItem and the next pass.
    this.mboundView2 = (CustomFontTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // marks every binding dirty and requests a rebind
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit and 0x1 is the item bit that setItem sets. executeBindings() tests the mask
        // 0x3, so either bit rebinds both title and image.
        mDirtyFlags = 0x2L;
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

  @Override
  public void setItem(@Nullable bg.telenor.mytelenor.ws.beans.MenuTile Item) {
    // The item is stored before the flag is set under the lock. So a pass that takes bit 0x1 reads
    // this item.
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  // no observed fields
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // binds the item's title and image
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String mItemTitle = null;
    java.lang.String mItemImg = null;
    // The item is read once into a local, so title and image come from the same item even if
    // setItem runs during the pass.
    bg.telenor.mytelenor.ws.beans.MenuTile Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both values null, and null is still passed to the adapters
                // below instead of skipping them.
                if (Item != null) {
                    // read Item.title
                    mItemTitle = Item.getTitle();
                    // read Item.img
                    mItemImg = Item.getImg();
                }
        }
        // This uses the same mask as the read above, so title and image are always applied
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            adapters.TextBindingAdapter.setText(this.mboundView2, mItemTitle);
            ui.views.ImageViewsKt.loadImageIfPresent(this.imageView, mItemImg);
            ui.views.ImageViewsKt.setVisibleIfNotEmpty(this.imageView, mItemImg);
        }
  }
  // dirty flag
  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // The variable id is the one setItem passes to notifyPropertyChanged.
    if (variableId == 2) {
      setItem((bg.telenor.mytelenor.ws.beans.MenuTile) variable);
      return true;
    }
    return false;
  }
}
