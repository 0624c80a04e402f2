package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.view.dimens.ViewSizeUtils;

public class DraweePairTextBindingImpl extends DraweePairTextBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DraweePairTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 covers slots 0 to 3. sViewsWithIds is null, and the constructor reads slots 1 to
    // 3 as iconView, photoView and nameText.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DraweePairTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (SimpleDraweeView) bindings[1]
        , (SimpleDraweeView) bindings[2]
        , (CustomFontTextView) bindings[3]
        );
    this.iconView.setTag(null);
    this.photoView.setTag(null);
    this.nameText.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // marks every binding dirty and requests a rebind
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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

  // no observed fields
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // applies the view sizes from the dimension resources
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, and the sizes are applied outside it. A invalidateAll()
      // that lands mid-pass sets the bit again, leaving it for the next pass.
      mDirtyFlags = 0;
    }
        // Only invalidateAll() sets bit 0x1. So these sizes are applied on the pass after construction and
        // after each later invalidateAll(). Any other pass does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
        android.view.View iconViewView0 = this.iconView;
            // Width and height read the same dimension, so the icon is square. getDimension
            // returns a float already scaled for the current display metrics.
            ViewSizeUtils.setWidthDp(iconViewView0, iconViewView0.getResources().getDimension(2131166599));
                android.view.View iconViewView1 = this.iconView;
            ViewSizeUtils.setHeightDp(iconViewView1, iconViewView1.getResources().getDimension(2131166599));
                android.view.View iconViewView2 = this.iconView;
            ViewSizeUtils.setMargins(iconViewView2, null, iconViewView2.getResources().getDimension(2131166598), null, null);
                android.view.View photoViewView0 = this.photoView;
            // Unlike the icon, width and height come from two different dimensions.
            ViewSizeUtils.setWidthDp(photoViewView0, photoViewView0.getResources().getDimension(2131166603));
                android.view.View photoViewView1 = this.photoView;
            ViewSizeUtils.setHeightDp(photoViewView1, photoViewView1.getResources().getDimension(2131166601));
                android.view.View photoViewView2 = this.photoView;
            // The same dimension is passed as the first two margin arguments, with null for the
            // remaining two.
            ViewSizeUtils.setMargins(photoViewView2, photoViewView2.getResources().getDimension(2131166602), photoViewView2.getResources().getDimension(2131166602), null, null);
                android.view.View nameTextView0 = this.nameText;
            ViewSizeUtils.setWidthDp(nameTextView0, nameTextView0.getResources().getDimension(2131166604));
                com.evrerex.ui.uilibrary.views.CustomFontTextView nameTextView1 = this.nameText;
            // Text size also comes from getDimension, so it arrives as a scaled float like the
            // sizes above.
            ViewSizeUtils.setTextSizeSp(nameTextView1, nameTextView1.getResources().getDimension(2131166693));
                android.view.View nameTextView2 = this.nameText;
            ViewSizeUtils.setMargins(nameTextView2, null, null, nameTextView2.getResources().getDimension(2131166105), null);
                android.view.View mboundView0View0 = this.mboundView0;
            // Only the height of mboundView0 is set. No width is applied to it.
            ViewSizeUtils.setHeightDp(mboundView0View0, mboundView0View0.getResources().getDimension(2131166597));
        }
  }
  // dirty flag
  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // this layout declares no variables that are set by id
    return false;
  }
}
