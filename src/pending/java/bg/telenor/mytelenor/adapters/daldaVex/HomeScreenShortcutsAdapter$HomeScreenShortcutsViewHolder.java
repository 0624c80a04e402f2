/*
 * Declares a shortcut row holder with a foreground layout, a dismiss label, an icon, and title and
 * subtitle texts. Each view is bound by resource id through the matching view-binding class.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class HomeScreenShortcutsAdapter$HomeScreenShortcutsViewHolder extends RecyclerView.ViewHolder {
  /**
   * Only this field is public, so code outside the package can reach the foreground layout.
   */
  @BindView(R.id.clForeground)
  public ConstraintLayout mForegroundView;

  @BindView(R.id.tvDismiss)
  CustomFontTextView mTvDismiss;

  @BindView(R.id.ivShortcutIcon)
  SimpleDraweeView mIvShortcutIcon;

  @BindView(R.id.tvTitle)
  TextView mTvTitle;

  @BindView(R.id.tvSubtitle)
  TextView mTvSubtitle;

  protected HomeScreenShortcutsAdapter$HomeScreenShortcutsViewHolder() {
    super(null);
  }
}
