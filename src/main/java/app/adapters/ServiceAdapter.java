/*
 * Lists ServiceItem entries as rows with a title, a status whose colour depends on whether the
 * item is active, and an optional icon. Each bind sets all of these from the item at that
 * position, and a click on a row passes that item to the ServiceClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;
import app.listeners.ServiceClickListener;
import app.services.ServiceItem;

import bg.telenor.mytelenor.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    private List<ServiceItem> serviceItems;
    /**
     * Used to load icons and to resolve status colours during binding.
     */
    private Context context;
    private ServiceClickListener serviceClicklistener;

    public ServiceAdapter(Context context, List<ServiceItem> serviceItems, ServiceClickListener serviceClickListener) {
        this.context = context;
        this.serviceItems = serviceItems;
        this.serviceClicklistener = serviceClickListener;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ServiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        ServiceItem serviceItem = serviceItems.get(position);
        bindTexts(holder, serviceItem);
        applyStatusColor(holder, serviceItem);
        // The icon is loaded only when the layout has the view and the item has a URL; otherwise
        // an existing view is cleared.
        if (holder.getServiceIcon() != null && serviceItem.getIconUrl() != null) {
            AppUtils.loadImage(context, serviceItem.getIconUrl(), holder.getServiceIcon());
        } else if (holder.getServiceIcon() != null) {
            // The String cast selects the setImageURI(String) overload; clearing the image keeps a
            // recycled row from showing the previous item's icon.
            holder.getServiceIcon().setImageURI((String) null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return serviceItems == null ? 0 : serviceItems.size();
    }

    private void bindTexts(@NonNull ServiceViewHolder holder, @NonNull ServiceItem serviceItem) {
        holder.getTitleTextView().setText(serviceItem.getTitle());
        holder.getStatusTextView().setText(serviceItem.getStatus());
    }

    private void applyStatusColor(@NonNull ServiceViewHolder holder, @NonNull ServiceItem serviceItem) {
        // Both branches set a colour, so a recycled row never keeps the colour of the item it
        // showed before; for example, an inactive item bound after an active one goes back to the
        // dark grey text colour.
        if (serviceItem.isActive()) {
            holder.getStatusTextView().setTextColor(ContextCompat.getColor(context, R.color.status_value_color_active));
        } else {
            holder.getStatusTextView().setTextColor(ContextCompat.getColor(context, R.color.dark_gray_text));
        }
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomFontTextView titleTextView;
        private CustomFontTextView statusTextView;
        /**
         * Checked for null in onBindViewHolder before any icon is loaded or cleared.
         */
        private SimpleDraweeView serviceIcon;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, handled by onClick below.
            itemView.setOnClickListener(this);
            this.titleTextView = itemView.findViewById(R.id.serviceTitleTextView);
            this.statusTextView = itemView.findViewById(R.id.serviceStatusTextView);
            this.serviceIcon = itemView.findViewById(R.id.serviceImageView);
        }

        public SimpleDraweeView getServiceIcon() {
            return serviceIcon;
        }

        public CustomFontTextView getStatusTextView() {
            return statusTextView;
        }

        public CustomFontTextView getTitleTextView() {
            return titleTextView;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position is read at click time, and a click is ignored when it is NO_POSITION,
            // meaning the holder has no current row, or when no listener was given.
            if (null != serviceClicklistener && position != RecyclerView.NO_POSITION) {
                serviceClicklistener.onServiceClick(serviceItems.get(position));
            }
        }
    }
}
