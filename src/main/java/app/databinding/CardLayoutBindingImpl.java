/*
 * Wires card_layout to its abstract binding. The id table maps five view ids to slots 1–5,
 * mapBindings fills a six-slot array with the root in slot 0, and the private constructor casts
 * each slot in the parent's parameter order. With no variables or observables, executeBindings
 * only clears the mask. As a result, the one pass scheduled by the constructor's invalidateAll
 * writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;

public class CardLayoutBindingImpl extends CardLayoutBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These slot numbers must match the indices the private constructor reads.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.card_root, 1);
    sViewsWithIds.put(R.id.avatar_image, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.subtitle_text, 4);
    sViewsWithIds.put(R.id.title_text, 5);
  }
  /**
   * Every bit starts set, so the views count as dirty until the first executeBindings() clears them.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public CardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots cover the root at index 0 plus the five id entries.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: 1 card, 3 container, 5 title,
    // 2 avatar, 4 subtitle.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting mask with 0x1 and schedules a rebind.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The mask is the only state this binding has, so clearing it completes the pass.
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
