/*
 * Shows shortcut tiles with a title, an optional image and an optional badge, and reports taps to
 * a ShortcutListener. onBindViewHolder reads the item's data and applies the title, image and
 * badge, with colours parsed from strings by AppUtils.parseRgbColor. A null colour leaves the
 * view's current colour. The click handler passes back the ShortcutItem at the tapped position.
 */
package app.adapters;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;

import app.shortcuts.Badge;
import home.ShortcutContent;
import home.ShortcutItem;

import bg.telenor.mytelenor.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder> {

    private List<ShortcutItem> serviceList;
    private ShortcutListener listener;

    public ShortcutAdapter(List<ShortcutItem> shortcutList, ShortcutListener listener) {
        this.serviceList = shortcutList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ShortcutViewHolder holder, int position) {
        ShortcutItem shortcutItem = serviceList.get(position);

        // A null item or null data returns before any view is touched, so the holder keeps
        // whatever an earlier bind put there.
        if (shortcutItem == null) {
            return;
        }

        ShortcutContent data = shortcutItem.getData();
        if (data == null) {
            return;
        }
        holder.shortcutName.setText(data.getTitle());

        Integer titleColor = AppUtils.parseRgbColor(data.getTitleColor());
        if (titleColor != null) {
            holder.shortcutName.setTextColor(titleColor);
        }

        // With no image, nothing is loaded and the icon view keeps its current image.
        if (data.getImage() != null) {
            AppUtils.loadImage(holder.itemView.getContext(), data.getImage(), holder.shortcutIcon);
        }

        Badge badge = data.getBadge();
        if (badge != null) {
            // Visibility is set on both branches so a recycled holder does not keep another item's
            // badge.
            holder.shortcutBadge.setVisibility(View.VISIBLE);
            holder.shortcutBadge.setText(badge.getBadgeLabel());
            Integer backgroundColor = AppUtils.parseRgbColor(badge.getBackgroundColor());
            // The background is replaced only when the colour parses and a context exists;
            // otherwise the badge keeps its current background.
            if (backgroundColor != null && holder.itemView.getContext() != null) {
                Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.round_background);
                drawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
                holder.shortcutBadge.setBackground(drawable);
            }

            Integer textColor = AppUtils.parseRgbColor(badge.getLabelColor());
            if (textColor != null) {
                holder.shortcutBadge.setTextColor(textColor);
            }
        } else {
            holder.shortcutBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dropdownLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcuts, parent, false);
        return new ShortcutViewHolder(dropdownLayout);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return serviceList == null ? 0 : serviceList.size();
    }

    public class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CustomFontTextView shortcutName;
        private CustomFontTextView shortcutBadge;
        private SimpleDraweeView shortcutIcon;

        ShortcutViewHolder(View view) {
            super(view);
            // The holder is its own click listener, registered once when it is created.
            view.setOnClickListener(this);
            shortcutName = view.findViewById(R.id.as_name);
            shortcutBadge = view.findViewById(R.id.as_badge);
            shortcutIcon = view.findViewById(R.id.as_icon);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps are ignored when no listener was given or the holder no longer maps to an item.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onShortcutClick(serviceList.get(position));
            }
        }

    }

    /**
     * Receives the tapped ShortcutItem from onClick on the UI thread.
     */
    public interface ShortcutListener {
        void onShortcutClick(ShortcutItem shortcut);
    }

}
