/*
 * Fills all five annotated views of the shortcut row holder from the row view by resource id when
 * constructed. On unbind it detaches the holder and sets each field back to null. A binding object
 * serves one holder once: after unbind its target is gone, and a further unbind throws
 * IllegalStateException.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class HomeScreenShortcutsAdapter$HomeScreenShortcutsViewHolder_ViewBinding implements Unbinder {
  private HomeScreenShortcutsAdapter$HomeScreenShortcutsViewHolder target;

  public HomeScreenShortcutsAdapter$HomeScreenShortcutsViewHolder_ViewBinding(HomeScreenShortcutsAdapter$HomeScreenShortcutsViewHolder target,
      View source) {
    this.target = target;

    target.mForegroundView = Utils.findRequiredViewAsType(source, R.id.clForeground, "field 'mForegroundView'", ConstraintLayout.class);
    // The dismiss label is bound as CustomFontTextView, so the tvDismiss view in the layout must
    // be of that type or the lookup throws.
    target.mTvDismiss = Utils.findRequiredViewAsType(source, R.id.tvDismiss, "field 'mTvDismiss'", CustomFontTextView.class);
    target.mIvShortcutIcon = Utils.findRequiredViewAsType(source, R.id.ivShortcutIcon, "field 'mIvShortcutIcon'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'mTvSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeScreenShortcutsAdapter$HomeScreenShortcutsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForegroundView = null;
    target.mTvDismiss = null;
    target.mIvShortcutIcon = null;
    target.mTvTitle = null;
    target.mTvSubtitle = null;
  }
}
