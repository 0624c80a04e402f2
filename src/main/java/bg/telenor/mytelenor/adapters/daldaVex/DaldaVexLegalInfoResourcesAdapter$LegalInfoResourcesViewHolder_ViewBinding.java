/*
 * Connects the icon and label views of a legal information row to its view holder and clears them
 * again. A missing view leaves its field null rather than failing. unbind may run only once: it
 * nulls the stored holder before clearing the fields, so a second call throws.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class DaldaVexLegalInfoResourcesAdapter$LegalInfoResourcesViewHolder_ViewBinding implements Unbinder {
  private DaldaVexLegalInfoResourcesAdapter.LegalInfoResourcesViewHolder target;

  public DaldaVexLegalInfoResourcesAdapter$LegalInfoResourcesViewHolder_ViewBinding(
      DaldaVexLegalInfoResourcesAdapter.LegalInfoResourcesViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findOptionalViewAsType(source, 2131362919, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mTvLabel = Utils.findOptionalViewAsType(source, 2131363999, "field 'mTvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DaldaVexLegalInfoResourcesAdapter.LegalInfoResourcesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvLabel = null;
  }
}
