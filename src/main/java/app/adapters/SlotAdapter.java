/*
 * Shows Slot entries as rows in one of two states decided by the slot's status. Occupied slots
 * show the service name and icon on a grey background, and any other status shows the status text
 * and icon instead. bindSlot sets the background and the visibility of all four content views on
 * every bind. A row click passes the slot at the current position to the SlotClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;
import app.listeners.SlotClickListener;
import app.slots.Slot;

import bg.telenor.mytelenor.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.SlotViewHolder> {

    private List<Slot> slotsList;
    /**
     * Passed to AppUtils.loadImage for both the service icon and the status icon.
     */
    private Context context;
    private SlotClickListener clickListener;

    public SlotAdapter(Context context, List<Slot> slotsList, SlotClickListener clickListener) {
        this.context = context;
        this.slotsList = slotsList;
        this.clickListener = clickListener;
    }

    @Override
    public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slot, parent, false);
        return new SlotViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SlotViewHolder holder, int position) {
        Slot slot = slotsList.get(position);
        bindSlot(holder, slot);
    }

    @Override
    public int getItemCount() {
        return slotsList.size();
    }

    public class SlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Container whose background drawable marks the slot's state.
         */
        private ConstraintLayout slotItemLayout;
        private CustomFontTextView slotStatusText;
        private SimpleDraweeView slotStatusIcon;
        private CustomFontTextView slotServiceName;
        private SimpleDraweeView slotServiceIcon;

        SlotViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, and onClick reads the adapter position at click time.
            itemView.setOnClickListener(this);

            this.slotItemLayout = itemView.findViewById(R.id.timeSlotItemContainerLayout);
            this.slotStatusText = itemView.findViewById(R.id.timeSlotStatusText);
            this.slotStatusIcon = itemView.findViewById(R.id.timeSlotStatusIcon);
            this.slotServiceName = itemView.findViewById(R.id.timeSlotServiceName);
            this.slotServiceIcon = itemView.findViewById(R.id.timeSlotServiceIcon);
        }

        public ConstraintLayout getSlotItemLayout() {
            return slotItemLayout;
        }

        public CustomFontTextView getSlotServiceName() {
            return slotServiceName;
        }

        public CustomFontTextView getSlotStatusText() {
            return slotStatusText;
        }

        public SimpleDraweeView getSlotServiceIcon() {
            return slotServiceIcon;
        }

        public SimpleDraweeView getSlotStatusIcon() {
            return slotStatusIcon;
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Clicks are ignored while the holder has no current position or when no listener was
            // given.
            if (clickListener != null && position != RecyclerView.NO_POSITION)
                clickListener.onSlotClick(slotsList.get(position));
        }
    }

    private void bindSlot(@NonNull SlotViewHolder holder, @NonNull Slot slot) {
        // Matching is exact and case-sensitive, and a null status counts as not occupied:
        // "occupied" takes the first branch, while "Occupied" or null take the second.
        if ("occupied".equals(slot.getStatus())) {
            // Both branches set every view's visibility, so a recycled row that showed an occupied
            // slot loses its service views when rebound to a free one, and the other way round.
            holder.getSlotItemLayout().setBackgroundResource(R.drawable.round_grey);
            holder.getSlotStatusText().setVisibility(View.GONE);
            holder.getSlotStatusIcon().setVisibility(View.GONE);
            holder.getSlotServiceIcon().setVisibility(View.VISIBLE);
            holder.getSlotServiceName().setVisibility(View.VISIBLE);
            holder.getSlotServiceName().setText(slot.getServiceName());
            AppUtils.loadImage(context, slot.getServiceIcon(), holder.getSlotServiceIcon());
        } else {
            holder.getSlotItemLayout().setBackgroundResource(R.drawable.round);
            holder.getSlotServiceName().setVisibility(View.GONE);
            holder.getSlotServiceIcon().setVisibility(View.GONE);
            holder.getSlotStatusIcon().setVisibility(View.VISIBLE);
            holder.getSlotStatusText().setVisibility(View.VISIBLE);
            holder.getSlotStatusText().setText(slot.getStatusText());
            // The status icon URL comes from the slot itself, just as the service icon does in the
            // occupied branch.
            AppUtils.loadImage(context, slot.getStatusIcon(), holder.getSlotStatusIcon());
        }
    }
}
