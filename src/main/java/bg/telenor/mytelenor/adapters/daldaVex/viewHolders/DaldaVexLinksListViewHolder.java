/*
 * Shows a titled list of links. bind sets the title and installs a vertical nested list. Its
 * LinksListAdapter receives the item's links and the single action-item listener given to the
 * constructor.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import bg.telenor.mytelenor.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.adapters.daldaVex.helperAdapters.LinksListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import links.LinksListItem;

import listeners.ActionItemClickListener;

public class DaldaVexLinksListViewHolder extends BaseDaldaVexViewHolder<LinksListItem> {

    @BindView(R.id.tvTitleLinksList)
    TextView mTvTitle;
    @BindView(R.id.recyclerViewLinksList)
    RecyclerView mRecyclerView;

    private final Context mContext;
    private ActionItemClickListener mListener;

    public DaldaVexLinksListViewHolder(View itemView, Context context, ActionItemClickListener actionItemClickListener) {
        super(itemView);
        mContext = context;
        mListener = actionItemClickListener;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, LinksListItem object) {
        mTvTitle.setText(object.getData().getTitle());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Layout manager and adapter are rebuilt on every bind, so recycled holders drop the
        // previous item's links.
        mRecyclerView.setAdapter(new LinksListAdapter(mContext, object.getData().getLinks(), mListener));
    }
}
