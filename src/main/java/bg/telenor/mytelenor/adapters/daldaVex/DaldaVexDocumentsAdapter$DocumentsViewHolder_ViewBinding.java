/*
 * Binds a document row holder's icon and label by resource id, the icon as a Fresco
 * SimpleDraweeView and the label as a TextView, and releases both on unbind.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class DaldaVexDocumentsAdapter$DocumentsViewHolder_ViewBinding implements Unbinder {
  private DaldaVexDocumentsAdapter.DocumentsViewHolder target;

  public DaldaVexDocumentsAdapter$DocumentsViewHolder_ViewBinding(DaldaVexDocumentsAdapter.DocumentsViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'mTvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DaldaVexDocumentsAdapter.DocumentsViewHolder target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvLabel = null;
  }
}
