/*
 * Shows history entries as rows with a title and a text. Each row is inflated from the history row
 * layout and bound by position to the list given at construction, which is read directly rather
 * than copied, so its size is the row count.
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

import java.util.List;

import history.HistoryItem;

public class HistoryItemsAdapter extends RecyclerView.Adapter<HistoryItemsAdapter.HistoryItemViewHolder> {

	private Context mContext;
	private List<HistoryItem> mItems;

	public HistoryItemsAdapter(Context context, List<HistoryItem> items) {
		mContext = context;
		mItems = items;
	}

	class HistoryItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvTitle) TextView mTvTitle;
		@BindView(R.id.tvText) TextView mTvText;

		HistoryItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Both texts are set on every bind, so a reused holder never keeps an earlier entry's
		 * values.
		 */
		void bind(int position) {
			mTvTitle.setText(mItems.get(position).getTitle());
			mTvText.setText(mItems.get(position).getText());
		}
	}

	@Override
	public void onBindViewHolder(HistoryItemViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public HistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot false leaves adding the row to the parent to RecyclerView.
		View viewItem = LayoutInflater
			.from(mContext)
			.inflate(R.layout.history_list_item, parent, false);
		return new HistoryItemViewHolder(viewItem);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}
}
