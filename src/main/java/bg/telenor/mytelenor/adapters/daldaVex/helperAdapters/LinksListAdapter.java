/*
 * Lists links as rows with an icon and a label. Tapping a row asks the listener to open the link's
 * URL and reports the label as a tracking event. Rows are inflated from the links row layout, and
 * each holder reads its item by position from the list passed in at construction. The icon path
 * goes through AppUtils.buildContentUrl before it is shown.
 */
package bg.telenor.mytelenor.adapters.daldaVex.helperAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import links.LinkItem;

import listeners.ActionItemClickListener;

import app.core2.AppUtils;

public class LinksListAdapter extends RecyclerView.Adapter<LinksListAdapter.LinksListItemsViewHolder> {

	private final Context mContext;
	private List<LinkItem> mItems;
	private ActionItemClickListener mListener;

	public LinksListAdapter(Context context, List<LinkItem> items, ActionItemClickListener listener) {
		mContext = context;
		mItems = items;
		mListener = listener;
	}

	class LinksListItemsViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ivIcon) SimpleDraweeView mIvIcon;
		@BindView(R.id.tvLabel) TextView mTvLabel;

		LinksListItemsViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bind(int position) {
			mIvIcon.setImageURI(AppUtils.buildContentUrl(mContext, mItems.get(position).getIconUrl()));
			mTvLabel.setText(mItems.get(position).getLabel());
			// The click handler is set again on each bind and carries the position of that bind.
			itemView.setOnClickListener(view -> onLinkClick(position, view));
		}

		/**
		 * The URL is opened first and the event sent after. For a link labelled "Price list" the
		 * tracked value is "Price list".
		 */
		private void onLinkClick(int position, View view) {
			mListener.openUrl(mItems.get(position).getUrl());
			mListener.trackEvent("ta_pdf_name", "name", mItems.get(position).getLabel());
		}
	}

	@Override
	public void onBindViewHolder(LinksListItemsViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public LinksListItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View viewItem = LayoutInflater
			.from(mContext)
			.inflate(R.layout.links_list_item, parent, false);
		return new LinksListItemsViewHolder(viewItem);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}
}
