/*
 * Shows a price block: title, info icon, description and a nested vertical list of price entries.
 * Unlike the other holders here, it reads these values directly from the Price object rather than
 * through getData(). It has no listeners, so nothing in it reacts to taps.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import bg.telenor.mytelenor.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.adapters.daldaVex.helperAdapters.PriceItemsAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import price.Price;

import app.core2.AppUtils;

public class DaldaVexPriceViewHolder extends BaseDaldaVexViewHolder<Price> {

    @BindView(R.id.tvTitlePrice)
    TextView mTvTitle;
    @BindView(R.id.recyclerViewPrice)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvDescription)
    TextView mTvDescription;
    @BindView(R.id.ivInfoIcon)
    SimpleDraweeView mIvInfoIcon;

    private final Context mContext;

    public DaldaVexPriceViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bind(int position, Price object) {
        mTvTitle.setText(object.getTitle());
        // AppUtils.buildContentUrl, using the context, turns the item's icon reference into the
        // address the image view loads.
        mIvInfoIcon.setImageURI(AppUtils.buildContentUrl(mContext, object.getInfoIcon()));
        mTvDescription.setText(object.getDescription());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A new adapter is made on every bind, so the price list always matches the item just
        // bound.
        mRecyclerView.setAdapter(new PriceItemsAdapter(mContext, object.getPriceItems()));
    }
}
