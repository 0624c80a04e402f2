/*
 * Holds the label text view of a list row, which the matching view-binding class fills from the
 * tvLabel resource id.
 */
package bg.telenor.mytelenor.adapters;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.BindView;

class BeforeYouContinueAdapter$BeforeYouContnueViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.tvLabel)
  TextView mTvLabel;

  protected BeforeYouContinueAdapter$BeforeYouContnueViewHolder() {
    super(null);
  }
}
