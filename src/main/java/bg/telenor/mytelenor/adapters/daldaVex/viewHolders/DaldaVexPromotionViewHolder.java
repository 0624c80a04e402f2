/*
 * Shows a promotion card: an icon, a title and a description taken from the item's data. It has no
 * nested list and no listeners, so bind only sets content.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import bg.telenor.mytelenor.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import promotion.PromotionItem;

import app.core2.AppUtils;

public class DaldaVexPromotionViewHolder extends BaseDaldaVexViewHolder<PromotionItem> {

    @BindView(R.id.ivPromotionIcon)
    SimpleDraweeView mIvPromotionIcon;
    @BindView(R.id.tvTitlePromotion)
    TextView mTvTitle;
    @BindView(R.id.tvDescriptionPromotion)
    TextView mTvDescription;

    private final Context mContext;

    public DaldaVexPromotionViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, PromotionItem object) {
        // AppUtils.buildContentUrl, using the context, turns the icon reference into the address
        // the image view loads.
        mIvPromotionIcon.setImageURI(AppUtils.buildContentUrl(mContext, object.getData().getIcon()));
        mTvTitle.setText(object.getData().getTitle());
        mTvDescription.setText(object.getData().getDescription());
    }
}
