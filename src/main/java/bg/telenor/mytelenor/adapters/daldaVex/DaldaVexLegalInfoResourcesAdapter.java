/*
 * Lists legal information cards, each row showing a title and an icon loaded from a content URL,
 * and reports taps to a listener. Binding resolves the card's icon through
 * AppUtils.buildContentUrl, sets the title and installs a click handler for that position. A tap
 * passes the card's action item to the listener and then logs the card title as a PDF name event.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import sales.legal.ActionCard;

import listeners.ActionItemClickListener;

import app.core2.AppUtils;

public class DaldaVexLegalInfoResourcesAdapter extends RecyclerView.Adapter<DaldaVexLegalInfoResourcesAdapter
        .LegalInfoResourcesViewHolder> {

    private List<ActionCard> mItems;
    private Context mContext;
    private ActionItemClickListener mListener;

    public DaldaVexLegalInfoResourcesAdapter(Context context, List<ActionCard> items, ActionItemClickListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(LegalInfoResourcesViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public LegalInfoResourcesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(2131558682, parent, false);

        return new LegalInfoResourcesViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class LegalInfoResourcesViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131362919)
        SimpleDraweeView mIvIcon;

        @BindView(2131363999)
        TextView mTvLabel;

        LegalInfoResourcesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final int position) {

            mIvIcon.setImageURI(AppUtils.buildContentUrl(mContext, mItems.get(position).getIcon()));
            mTvLabel.setText(mItems.get(position).getTitle());
            // The lambda captures the position at bind time, and each later bind of this holder
            // installs a fresh handler with the position then current.
            itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View v) {

            // Unlike the policy list, every tap here is logged under the PDF name event whatever
            // the action points to, and the listener must be non-null because it is called without
            // a check.
            mListener.onActionClicked(mItems.get(position).getActionItem());
            mListener.trackEvent("ta_pdf_name", "name", mItems.get(position).getTitle());
        }
    }
}
