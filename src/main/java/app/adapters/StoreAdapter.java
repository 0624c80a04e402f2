/*
 * Lists ShopLocation entries as store rows, followed by one extra footer row that uses a separate
 * layout and is never bound or clicked as a store. Store rows show address and city, distance, an
 * open or closed label and an optional shop marker image. When the marker is missing, the row
 * hides it and gives the distance text new layout parameters instead. The holder wires phone, site
 * and whole-row clicks to the StoreClickListener, and only the row click carries the store itself.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;
import app.listeners.StoreClickListener;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.ShopLocation;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {
    /**
     * Store rows use type 0 and the single trailing footer uses type 1, chosen by position in
     * getItemViewType.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private List<ShopLocation> storeList;
    private Context context;
    private StoreClickListener onStoreClickListener;

    public StoreAdapter(Context context, List<ShopLocation> storeList, StoreClickListener onStoreClickListener) {
        this.context = context;
        this.storeList = storeList;
        this.onStoreClickListener = onStoreClickListener;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE_ITEM) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_footer, parent, false);
        }
        return new StoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        // The footer sits at the position equal to the list size and has nothing to bind; with
        // three stores, for example, the footer is position 3.
        if (storeList == null || position == storeList.size()) {
            return;
        }
        ShopLocation store = storeList.get(position);

        // A null entry is left unbound, so its recycled views keep their earlier content and click
        // handler.
        if (null == store) return;

        // The joined text always contains the newline, so it is never empty and the address view
        // is always shown.
        setTextOrHide(holder.getAddressTextView(), String.format("%s\n%s", store.getAddress(), store.getCity()));
        setTextOrHide(holder.getDistanceTextView(), store.getDistance());

        // The open and closed cases each set both text and colour, and the colours are resolved
        // from the application context rather than the adapter's context.
        if (store.isOpen()) {
            holder.getIsWorkingTextView().setText(context.getString(R.string.store_is_open));
            holder.getIsWorkingTextView().setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.green_color));
        } else {
            holder.getIsWorkingTextView().setText(context.getString(R.string.store_is_closed));
            holder.getIsWorkingTextView().setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.red_color));
        }

        // The row click is registered again on each bind so that the listener captures this row's
        // store, not one from an earlier binding.
        holder.bindDetails(store);
        bindImageOrLayout(holder, store);
    }

    @Override
    public int getItemCount() {
        // One more than the list size, to make room for the footer; an empty list still yields one
        // footer row.
        return storeList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == storeList.size()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * A non-empty marker path is turned into a full URL by AppUtils.buildContentUrl and shown. A
     * null or empty one hides the marker and gives the distance view full width, wrapped height
     * and a layout weight of 17.
     */
    private void bindImageOrLayout(StoreViewHolder holder, ShopLocation store) {
        if (store.getShopMarker() != null && !store.getShopMarker().isEmpty()) {
            holder.getShopMarkerDraweeView().setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(AppUtils.buildContentUrl(context, store.getShopMarker()));
            holder.getShopMarkerDraweeView().setImageURI(uri);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);

            holder.getShopMarkerDraweeView().setVisibility(View.GONE);
            holder.getDistanceTextView().setLayoutParams(layoutParams);
        }
    }

    private void setTextOrHide(@NonNull TextView textView, @Nullable String text) {
        // Null or empty text hides the view. Non-empty text is set and the view is shown.
        if (text != null && !text.isEmpty()) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else textView.setVisibility(View.GONE);
    }

    /**
     * One holder class serves both layouts; views missing from the footer layout are null, hence
     * the null checks before listeners are attached.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        private TextView distanceTextView;
        private TextView addressTextView;
        private TextView isWorkingTextView;
        private TextView siteTextView;
        private TextView phoneLabelTextView;
        private TextView phoneTextView;
        private SimpleDraweeView shopMarkerDraweeView;

        /**
         * Kept so that bindItemClick can replace the row's click listener on each bind.
         */
        private View itemView;

        public StoreViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.distanceTextView = itemView.findViewById(R.id.storeDistanceTextView);
            this.addressTextView = itemView.findViewById(R.id.storeAdressTextView);
            this.isWorkingTextView = itemView.findViewById(R.id.storeIsWorkingTextView);
            this.shopMarkerDraweeView = itemView.findViewById(R.id.shopMarkerImageView);
            this.phoneTextView = itemView.findViewById(R.id.storePhoneTextView);
            this.phoneLabelTextView = itemView.findViewById(R.id.storePhoneLabelTextView);
            this.siteTextView = itemView.findViewById(R.id.storeUrlTextview);

            // The phone number and its label both report the same phone click, and no store is
            // passed along.
            if (phoneTextView != null)
                phoneTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onStoreClickListener) {
                            onStoreClickListener.onPhoneClick();
                        }
                    }
                });

            if (phoneLabelTextView != null)
                phoneLabelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onStoreClickListener) {
                            onStoreClickListener.onPhoneClick();
                        }
                    }
                });
            // The site link reports onSiteClick, also without the store.
            if (siteTextView != null)
                siteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onStoreClickListener) {
                            onStoreClickListener.onSiteClick();
                        }

                    }
                });

        }

        public TextView getAddressTextView() {
            return addressTextView;
        }

        public TextView getDistanceTextView() {
            return distanceTextView;
        }

        public TextView getIsWorkingTextView() {
            return isWorkingTextView;
        }

        public SimpleDraweeView getShopMarkerDraweeView() {
            return shopMarkerDraweeView;
        }

        void bindDetails(ShopLocation store) {
            bindItemClick(store);
        }

        private void bindItemClick(final ShopLocation store) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards the footer position by comparing it with the list size at click time.
                    if (getAdapterPosition() == storeList.size()) {
                        return;
                    }
                    if (null != onStoreClickListener) {
                        onStoreClickListener.onStoreClick(store);
                    }
                }
            });
        }
    }

}
