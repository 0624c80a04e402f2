/*
 * getItemViewType sorts each InboxDetailItem into one of four type codes. Only two layouts exist:
 * banners get the image row and every other kind shares one text row. The text holder styles
 * itself on each bind from the item's kind, setting its size, typeface and top margin. The banner
 * holder is an inner class so it can reach the click listener. Any item that is not a banner, date
 * label or title must be a TextItem, because the text bind casts it to one.
 */
package adapters;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.core2.AppUtils;
import app.inbox.BannerToHeaderOrFooterKt;
import app.inboxdetail.InboxDetailItem;
import bg.telenor.mytelenor.R;
import listeners.BannerClickListener;

/**
 * The rows of an inbox message's detail screen, in the order of the message content: banners
 * (tapping one goes to the listener), the date label, the title and the section texts.
 */
public class MessageContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only TYPE_BANNER picks a different layout in onCreateViewHolder. Codes 1 to 3 keep their own
     * recycling pools but use the same text row.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_DATE_LABEL = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_TEXT = 3;

    private final List<InboxDetailItem> items;
    private final BannerClickListener bannerClickListener;

    public MessageContentAdapter(List<InboxDetailItem> items, BannerClickListener bannerClickListener) {
        this.items = items;
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        InboxDetailItem item = items.get(position);
        if (item instanceof InboxDetailItem.BannerItem) {
            return TYPE_BANNER;
        } else if (item instanceof InboxDetailItem.DateLabelItem) {
            return TYPE_DATE_LABEL;
        } else if (item instanceof InboxDetailItem.TitleItem) {
            return TYPE_TITLE;
        }
        // Every item that is not a banner, date label or title lands here, including TextItem.
        return TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_BANNER) {
            return new BannerViewHolder(inflater.inflate(R.layout.row_message_banner, parent, false));
        }
        // Used for date labels, titles and texts alike; TextViewHolder.bind styles each of them.
        return new TextViewHolder(inflater.inflate(R.layout.row_message_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InboxDetailItem item = items.get(position);
        // The branch follows the holder's class, not the item. A BannerViewHolder is only created
        // for TYPE_BANNER, so the cast to BannerItem holds.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind((InboxDetailItem.BannerItem) item);
        } else {
            ((TextViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Not static, because bind needs the adapter's bannerClickListener.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView bannerImage;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.message_banner_image);
        }

        void bind(InboxDetailItem.BannerItem item) {
            // The image address comes from AppUtils.buildContentUrl, built from the banner's img
            // value and the view's context.
            bannerImage.setImageURI(AppUtils.buildContentUrl(bannerImage.getContext(), item.getBanner().getImg()));
            // Only a banner with an action opens something.
            if (item.getBanner().getActionItem() != null && bannerClickListener != null) {
                // The banner is turned into the header-or-footer form when it is tapped, not when
                // it is bound.
                bannerImage.setOnClickListener(v -> bannerClickListener.onBannerClick(
                        BannerToHeaderOrFooterKt.toHeaderOrFooter(item.getBanner())));
            } else {
                // Holders are recycled, so the listener has to be cleared here. Otherwise a banner
                // with no action would keep the tap of the banner bound before it.
                bannerImage.setOnClickListener(null);
            }
        }
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.message_text);
        }

        void bind(InboxDetailItem item) {
            // This assumes the parent layout gives the text view margin layout params; the cast
            // fails otherwise.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            int margin = textView.getResources().getDimensionPixelSize(R.dimen.spacing_16);
            // The 16dp top margin is reset on every bind, so a zero margin left by a date label
            // does not stay on a recycled row.
            params.topMargin = margin;
            if (item instanceof InboxDetailItem.DateLabelItem) {
                InboxDetailItem.DateLabelItem dateLabel = (InboxDetailItem.DateLabelItem) item;
                textView.setText(dateLabel.getLabel());
                // Every branch sets both the size and the typeface. A recycled row that last
                // showed a 20sp bold title gets plain 12sp here.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTypeface(Typeface.DEFAULT);
                if (dateLabel.getShowNoMarginTop()) {
                    // Only a date label that asks for it loses its top margin; titles and texts
                    // always keep the 16dp.
                    params.topMargin = 0;
                }
            } else if (item instanceof InboxDetailItem.TitleItem) {
                textView.setText(((InboxDetailItem.TitleItem) item).getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setText(((InboxDetailItem.TextItem) item).getText());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.DEFAULT);
            }
            // The params object is changed in place above, and setting it again here makes the new
            // margin take effect.
            textView.setLayoutParams(params);
        }
    }
}
