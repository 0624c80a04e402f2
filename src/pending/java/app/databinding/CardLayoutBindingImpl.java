package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.e_2;
import androidx.databinding.m_2;

import bg.telenor.mytelenor.R;

public class CardLayoutBindingImpl extends CardLayoutBinding  {

  private static final m_2.i_2 sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slot 0 is the root, so slots run 1 to 5 and the
   * array size passed to z is 6.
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
   * Every bit starts set, so the views count as dirty until the first l() clears them.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public CardLayoutBindingImpl(@Nullable e_2 bindingComponent, @NonNull View root) {
    this(bindingComponent, root, m_2.z(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CardLayoutBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
    // Slots follow sViewsWithIds: title is slot 5 and avatar slot 2, reordered to match the parent
    // constructor.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        , (com.evrerex.ui.uilibrary.views.CustomFontTextView) bindings[4]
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

  /**
   * No values are bound in this layout, so a pass only clears the flags.
   */
  @Override
  protected void l() {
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
      // 0x1 is the only flag bit this class uses.
      mDirtyFlags = 0x1L;
    }
    E();
  }
}
