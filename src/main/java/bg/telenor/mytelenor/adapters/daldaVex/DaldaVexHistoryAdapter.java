/*
 * Shows travel history entries, one row each with a title, a colored status and a nested vertical
 * list of that entry's own history items. The adapter keeps the caller's context and list.
 * RecyclerView gets the count from the list and creates holders, each of which binds its views
 * when it is constructed. It then calls onBindViewHolder, which passes the position to the holder
 * so the holder can fill in its row.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.adapters.daldaVex.helperAdapters.HistoryItemsAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import history.TravelHistoryItem;

import app.core2.AppUtils;

/**
 * Repeats the tripHistoryItem for every item in the given list
 */
public class DaldaVexHistoryAdapter extends RecyclerView.Adapter<DaldaVexHistoryAdapter.TripHistoryViewHolder> {

    private Context mContext;

    /**
     * Held by reference, so getItemCount reflects later changes the caller makes to this list.
     */
    private List<TravelHistoryItem> mItems;

    public DaldaVexHistoryAdapter(Context context, List<TravelHistoryItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public void onBindViewHolder(TripHistoryViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public TripHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(2131558693, parent, false);

        return new TripHistoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class TripHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131364034)
        TextView mTvTitle;

        @BindView(2131364024)
        TextView mTvStatus;

        @BindView(2131363564)
        RecyclerView mRecyclerView;

        TripHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final int position) {
            mTvTitle.setText(mItems.get(position).getTitle());
            mTvStatus.setText(mItems.get(position).getStatus());
            mTvStatus.setTextColor(AppUtils.parseRgbColor(mItems.get(position).getStatusColor()));

            // A new layout manager and child adapter are built on every bind, so a recycled row
            // never keeps the nested entries of the trip it showed before.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
            mRecyclerView.setAdapter(new HistoryItemsAdapter(mContext, mItems.get(position).getHistoryItems()));


        }

    }
}
