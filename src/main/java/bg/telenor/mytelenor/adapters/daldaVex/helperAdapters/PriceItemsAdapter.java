/*
 * Lists price entries, each row showing an age label and value and up to two priced tiers. The
 * holder reads the item at its position from the list passed in, writes the age texts, blanks the
 * four tier views, and then fills them from the item's tier list when there is one. The price unit
 * comes from the string resources of the adapter's context.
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

import price.PriceItem;

import java.util.List;

public class PriceItemsAdapter extends RecyclerView.Adapter<PriceItemsAdapter.PriceItemsViewHolder> {

	private final Context mContext;
	private List<PriceItem> mItems;

	public PriceItemsAdapter(Context context, List<PriceItem> items) {
		mContext = context;
		mItems = items;
	}

	class PriceItemsViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvAgeLabel) TextView mTvAgeLabel;
		@BindView(R.id.tvAgeValue) TextView mTvAgeValue;
		@BindView(R.id.tvPriceEurope) TextView mTvPriceEurope;
		@BindView(R.id.tvEuropeLabel) TextView mTvEuropeLabel;
		@BindView(R.id.tvWorldLabel) TextView mTvWorldLabel;
		@BindView(R.id.tvWorldPrice) TextView mTvWorldPrice;

		PriceItemsViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Runs for every position a holder is reused for, so all six views are written on each
		 * call.
		 */
		void bind(int position) {
			mTvAgeLabel.setText(mItems.get(position).getLabel());
			mTvAgeValue.setText(mItems.get(position).getValue());

			// Blanking first keeps a reused row from showing the previous entry's prices when this
			// entry has no tier list or a null tier.
			mTvEuropeLabel.setText("");
			mTvPriceEurope.setText("");
			mTvWorldLabel.setText("");
			mTvWorldPrice.setText("");

			// First tier is the Europe price, second the world price
			if (mItems.get(position) != null
				&& mItems.get(position).getPriceTiers() != null) {
				if (mItems.get(position).getPriceTiers().get(0) != null) {
					mTvEuropeLabel.setText(mItems.get(position).getPriceTiers().get(0).getLabel());
					// A tier price of "9.99" is shown as "9.99" followed by the price_unit string,
					// with no space added here.
					mTvPriceEurope.setText(mItems.get(position).getPriceTiers().get(0).getPrice()
						.concat(mContext.getString(R.string.price_unit)));
				}

				// A null second tier leaves the world label and price blank while the Europe
				// values stay set.
				if (mItems.get(position).getPriceTiers().get(1) != null) {
					mTvWorldLabel.setText(mItems.get(position).getPriceTiers().get(1).getLabel());
					mTvWorldPrice.setText(mItems.get(position).getPriceTiers().get(1).getPrice()
						.concat(mContext.getString(R.string.price_unit)));
				}
			}
		}
	}

	@Override
	public void onBindViewHolder(PriceItemsViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public PriceItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View viewItem = LayoutInflater
			.from(mContext)
			.inflate(R.layout.pricing_list_item, parent, false);
		return new PriceItemsViewHolder(viewItem);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}
}
