/*
 * Lists digital services in one of two modes, chosen by the constructor. The SlotClickListener
 * constructor shows container tiles with a status text in a parsed colour and two icons. The
 * SlotServiceListener constructor sets isDialog, which switches to a compact layout showing the
 * name and a coloured badge. Either way, a click takes the service at the holder's current adapter
 * position and passes it to the listener that was supplied.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.core2.AppUtils;
import app.listeners.SlotClickListener;
import listeners.SlotServiceListener;

import app.digital.DigitalService;

import java.util.List;

public class ServiceAdapter3 extends RecyclerView.Adapter<ServiceAdapter3.ServiceViewHolder> {
    private SlotClickListener clickListener;
    /**
     * Fixed by the constructor; it picks both the inflated layout and the bind method, so the two
     * always match.
     */
    private boolean isDialog = false;
    private List<DigitalService> serviceList;
    private SlotServiceListener slotServiceListener;

    public class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomFontTextView dsName;
        private View dsBadge;
        private SimpleDraweeView dsIcon;
        private CustomFontTextView dsStatus;
        private SimpleDraweeView dsSlotsIcon;

        ServiceViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.dsName = itemView.findViewById(R.id.tv_tile_details_title);
            this.dsStatus = itemView.findViewById(R.id.tv_tile_details_status);
            this.dsSlotsIcon = itemView.findViewById(R.id.ds_slots_icon);
            this.dsIcon = itemView.findViewById(R.id.tv_tile_details_icon);
            this.dsBadge = itemView.findViewById(R.id.v_tile_invoice_right_panel);
        }

        public void onClick(View v) {
            // Ignores clicks while the holder has no adapter position, such as during removal.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Each constructor sets only one of the two listeners, so at most one of these calls
            // runs per click.
            if (ServiceAdapter3.this.clickListener != null) {
                ServiceAdapter3.this.clickListener.onDigitalServiceClick((DigitalService) ServiceAdapter3.this.serviceList.get(getAdapterPosition()));
            }
            if (ServiceAdapter3.this.slotServiceListener != null) {
                DigitalService listItem = (DigitalService) ServiceAdapter3.this.serviceList.get(getAdapterPosition());
                ServiceAdapter3.this.slotServiceListener.onServiceSelected(listItem);
            }
        }
    }

    public ServiceAdapter3(List<DigitalService> serviceList, SlotClickListener slotClickListener) {
        this.serviceList = serviceList;
        this.clickListener = slotClickListener;
    }

    public ServiceAdapter3(List<DigitalService> serviceList, SlotServiceListener slotServiceListener) {
        this.serviceList = serviceList;
        this.slotServiceListener = slotServiceListener;
        this.isDialog = true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Mirrors the choice of bind method in onBindViewHolder.
        if (this.isDialog) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_container, parent, false);
        }
        return new ServiceViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        DigitalService listItem = this.serviceList.get(position);
        if (this.isDialog) {
            bindDialogItem(holder, listItem);
        } else {
            bindServiceItem(holder, listItem);
        }
    }

    private void bindServiceItem(ServiceViewHolder holder, DigitalService listItem) {
        holder.dsName.setText(listItem.getName());
        String statusColorHex = listItem.getStatusColor();
        // When the colour string does not parse to a colour, the status text keeps its previous
        // colour, which on a recycled tile may be another service's.
        Integer color = AppUtils.parseRgbColor(statusColorHex);
        if (color != null) {
            holder.dsStatus.setTextColor(color.intValue());
        }
        holder.dsStatus.setText(listItem.getStatus());
        // Both icons load on every bind, so a recycled tile shows this service's images.
        AppUtils.loadImage(holder.itemView.getContext(), listItem.getSlotsIconUrl(), holder.dsSlotsIcon);
        AppUtils.loadImage(holder.itemView.getContext(), listItem.getIconUrl(), holder.dsIcon);
    }

    private void bindDialogItem(ServiceViewHolder holder, DigitalService listItem) {
        holder.dsName.setText(listItem.getName());
        String hexColor = listItem.getBadgeColor();
        // The badge colour is set only when a hex string is present and parses.
        if (hexColor != null) {
            Integer badgeColor = AppUtils.parseRgbColor(hexColor);
            if (badgeColor != null) {
                holder.dsBadge.setBackgroundColor(badgeColor.intValue());
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        List<DigitalService> list = this.serviceList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
