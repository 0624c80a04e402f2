/*
 * The adapter is built from one SubscriberItem: its body supplies the tiles, or an empty list when
 * the body is null, and its title supplies the section name. Each bind sets every part of a tile
 * row again, since holders are recycled: the banner, either the button or the text, and a nested
 * table driven by a new LinkRowAdapter. A tap first reports to the section listener and then
 * navigates through PageNavigator. Navigation happens only when the context is a MainActivity.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.List;

import app.core2.AppUtils;
import app.core2.PageNavigator;
import app.listeners.SectionClickListener;
import app.subscriber.SubscriberItem;
import app.subscriber.SubscriberTile;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

/**
 * The body of an opened plan section: one row per tile, each showing what the tile carries (a
 * banner image, a text, a two-column table of texts and links, a button). Banner and button taps
 * are reported to the section listener with the section's name, then navigate by the tile's
 * action.
 */
public class SubscriberItemAdapter extends RecyclerView.Adapter<SubscriberItemAdapter.TileViewHolder> {

    private final List<SubscriberTile> tiles;
    private final String sectionName;
    private final Context context;
    private final SectionClickListener sectionClickListener;

    public SubscriberItemAdapter(SubscriberItem item, Context context, SectionClickListener sectionClickListener) {
        // A null body becomes an empty list, so getItemCount needs no null check.
        this.tiles = item.getBody() != null ? item.getBody() : Collections.emptyList();
        // With no title the section name is null, and that null is what the listener receives.
        this.sectionName = item.getTitle() != null ? item.getTitle().getName() : null;
        this.context = context;
        this.sectionClickListener = sectionClickListener;
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscriber_tile, parent, false);
        return new TileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, int position) {
        SubscriberTile tile = tiles.get(position);

        // A tile counts as actionable only when it has both an action object and a non-empty
        // action type.
        boolean hasAction = tile.getAction() != null && !TextUtils.isEmpty(tile.getActionType());
        // Only the exact visual type "button" selects the button form; null or any other value
        // gets the text form.
        boolean isButton = "button".equals(tile.getVisualType());

        if (!TextUtils.isEmpty(tile.getImg())) {
            holder.banner.setVisibility(View.VISIBLE);
            AppUtils.loadImage(context, tile.getImg(), holder.banner);
            // A banner is tappable only when the tile has an action. Otherwise the listener is set
            // to null, which also clears a recycled one.
            holder.banner.setOnClickListener(hasAction ? v -> {
                if (sectionClickListener != null) {
                    sectionClickListener.onBannerClicked(sectionName, tile.getActionType());
                }
                open(tile);
            } : null);
        } else {
            holder.banner.setVisibility(View.GONE);
            holder.banner.setOnClickListener(null);
        }

        // In button form the text view is hidden and the tile's text goes on the button instead.
        // The button shows even without an action; a tap then only reports to the listener.
        if (isButton) {
            holder.text.setVisibility(View.GONE);
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(tile.getText());
            holder.button.setOnClickListener(v -> {
                if (sectionClickListener != null) {
                    sectionClickListener.onButtonClicked(sectionName);
                }
                if (hasAction) {
                    open(tile);
                }
            });
        } else {
            holder.button.setVisibility(View.GONE);
            holder.button.setOnClickListener(null);
            // Null or empty text hides the text view.
            if (!TextUtils.isEmpty(tile.getText())) {
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(tile.getText());
            } else {
                holder.text.setVisibility(View.GONE);
            }
        }

        if (tile.getTable() != null && !tile.getTable().isEmpty()) {
            holder.table.setVisibility(View.VISIBLE);
            // Each bind makes a new layout manager and a new LinkRowAdapter, which share this
            // section's name and listener.
            holder.table.setLayoutManager(new LinearLayoutManager(context));
            holder.table.setAdapter(new LinkRowAdapter(tile.getTable(), sectionName, context, sectionClickListener));
        } else {
            holder.table.setVisibility(View.GONE);
            // Removing the adapter drops the table rows left from the tile this holder showed
            // before.
            holder.table.setAdapter(null);
        }
    }

    private void open(SubscriberTile tile) {
        // When the context is not a MainActivity, a tap still reaches the listener but navigates
        // nowhere.
        if (context instanceof MainActivity) {
            // The tile's action type and action are wrapped in a SimpleActionItem, which is the
            // form PageNavigator takes.
            PageNavigator.navigate((MainActivity) context, new SimpleActionItem(tile.getActionType(), tile.getAction()));
        }
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    static class TileViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView banner;
        final CustomFontTextView text;
        final RecyclerView table;
        final CustomFontButton button;

        TileViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.tile_banner);
            text = itemView.findViewById(R.id.tile_text);
            table = itemView.findViewById(R.id.tile_table);
            button = itemView.findViewById(R.id.tile_button);
        }
    }
}
