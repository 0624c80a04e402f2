/*
 * Each MenuItem is bound into a row, and any text or image that is null or empty is hidden. The
 * view holder is an inner class, so its click handler can read the adapter's item list and
 * listener. A tap is matched to its item through the holder's adapter position at the moment of
 * the tap, not at bind time.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;
import listeners.BundleMenuItemClickListener;
import menu.MenuItem;

import bg.telenor.mytelenor.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Lists the rows of one bundle menu level: name, description, price and an optional image. Row
 * clicks go to the listener with the tapped item.
 */
public class BundleMenuAdapter extends RecyclerView.Adapter<BundleMenuAdapter.MenuItemViewHolder> {
    private final Context context;
    private final List<MenuItem> items;
    /**
     * This may be null; row taps are then ignored.
     */
    private final BundleMenuItemClickListener listener;

    public BundleMenuAdapter(Context context, List<MenuItem> items, BundleMenuItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bundle_menu_item, parent, false);
        return new MenuItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        MenuItem item = items.get(position);
        setTextOrHide(holder.nameTextView, item.getName());
        setTextOrHide(holder.descriptionTextView, item.getDescription());
        setTextOrHide(holder.priceTextView, item.getPrice());
        // The image is shown only when img is neither null nor empty, and it is loaded through
        // AppUtils.loadImage with the adapter's context.
        if (item.getImg() != null && !item.getImg().isEmpty()) {
            holder.imageView.setVisibility(View.VISIBLE);
            AppUtils.loadImage(context, item.getImg(), holder.imageView);
        } else {
            // The image is hidden explicitly because a recycled holder may still show the previous
            // row's image.
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void setTextOrHide(CustomFontTextView textView, String text) {
        textView.setText(text);
        // A null or empty string hides the view. A row with only a name therefore collapses its
        // description and price lines.
        textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Not static, so onClick can reach items and listener of the adapter that owns it.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CustomFontTextView nameTextView;
        private final CustomFontTextView descriptionTextView;
        private final CustomFontTextView priceTextView;
        private final SimpleDraweeView imageView;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            // The holder itself is the click handler; each tap resolves its item in onClick.
            itemView.setOnClickListener(this);
            this.nameTextView = itemView.findViewById(R.id.tv_menu_item_name);
            this.descriptionTextView = itemView.findViewById(R.id.tv_menu_item_description);
            this.priceTextView = itemView.findViewById(R.id.tv_menu_item_price);
            this.imageView = itemView.findViewById(R.id.iv_menu_item);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so a row that moved since its bind still reports
            // the right item.
            int position = getAdapterPosition();
            // NO_POSITION comes up while a row is being removed or before layout catches up; such
            // taps are dropped, and so are all taps when there is no listener.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onMenuItemClicked(items.get(position));
            }
        }
    }
}
