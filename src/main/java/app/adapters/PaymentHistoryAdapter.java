/*
 * Shows payment history entries as rows that tap-expand to reveal details. onBindViewHolder sends
 * each entry, by its payment kind, to bindRecharge or bindInvoice. Those fill the timestamp and
 * amount, then show or hide each optional detail section through the small bind helpers. The
 * expanded flag lives on each entry rather than on the view holder, so it survives view recycling.
 * Expanding a row first clears the flag on every other expanded entry and posts a change for it,
 * unless the list is mid-layout; the rebind then shows those rows collapsed.
 */
package app.adapters;

import app.core2.AppUtils;
import app.model2.RequestStatus;
import app.web.FormatUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.paymentHistory.InvoiceHistoryEntry;
import bg.telenor.mytelenor.ws.beans.paymentHistory.PaymentHistoryEntry;
import bg.telenor.mytelenor.ws.beans.paymentHistory.RechargeHistoryEntry;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryViewHolder> {

    /**
     * Each entry's expanded flag is the single record of row state; bind and click code read and
     * write it here.
     */
    private List<PaymentHistoryEntry> historyItems;
    /**
     * Used only to ask whether a layout pass is running before item changes are posted.
     */
    private RecyclerView parentRecyclerView;
    /**
     * One-shot request, consumed by the first onBindViewHolder call that gets past the early
     * return for a missing list.
     */
    private boolean shouldExpandFirstItem;
    // Set once Picasso has loaded a status icon; before that no load can be pending to cancel.
    private boolean statusIconRequested;

    /**
     * The list is kept by reference, so later changes to it show on the next bind. When
     * shouldExpandFirstItem is true, entry 0 is marked expanded on the first bind.
     */
    public PaymentHistoryAdapter(RecyclerView parentRecyclerView, List<PaymentHistoryEntry> historyItems, boolean shouldExpandFirstItem) {
        this.parentRecyclerView = parentRecyclerView;
        this.historyItems = historyItems;
        this.shouldExpandFirstItem = shouldExpandFirstItem;
    }

    //  COLLAPSING AND EXPANDING

    // collapse items that are currently expanded, unless the parent RecyclerView reports B0()
    private void collapseExpandedItems() {

        // When the list is computing its layout nothing is cleared and no change is posted, so other rows can stay
        // expanded.
        if (parentRecyclerView.isComputingLayout()) return;

        // Walks the whole list, not only visible rows, so off-screen entries are reset too. Each
        // posted change rebinds that row, and onBindViewHolder then runs collapseItem on it
        // because its flag is now false.
        for (int i = 0; i < historyItems.size(); i++) {
            if (historyItems.get(i).isExpanded()) {
                historyItems.get(i).setExpanded(false);
                notifyItemChanged(i);
            }
        }
    }

    // set the visibility of specific view content to gone and change it's indicator
    private void collapseItem(PaymentHistoryViewHolder holder, int position) {
        // Only the holder's views and the entry flag change; no notify is posted, because this
        // holder already shows the new state.
        holder.expansionLayout.setVisibility(View.GONE);
        holder.arrowImageView.setImageResource(R.drawable.ic_chevron_right);
        historyItems.get(position).setExpanded(false);
    }

    // set the visibility of specific view content to visible and change it's indicator
    private void expandItem(PaymentHistoryViewHolder holder, int position) {
        // Runs before this entry's flag is set to true, so the loop clears only other rows.
        collapseExpandedItems();
        holder.expansionLayout.setVisibility(View.VISIBLE);
        holder.arrowImageView.setImageResource(R.drawable.ic_chevron_down);
        historyItems.get(position).setExpanded(true);
    }

    /**
     * Like the other section binders below, a null or empty value hides the whole section, so a
     * recycled holder never shows another entry's value. The text is set only when the section is
     * shown.
     */
    private void bindChannel(String paidFrom, PaymentHistoryViewHolder holder) {
        if (paidFrom == null || paidFrom.isEmpty()) {
            holder.channelSectionView.setVisibility(View.GONE);
        } else {
            holder.channelTextView.setText(paidFrom);
            holder.channelSectionView.setVisibility(View.VISIBLE);
        }
    }

    private void bindClientNumber(String clientNumber, PaymentHistoryViewHolder holder) {
        if (clientNumber == null || clientNumber.isEmpty()) {
            holder.clientNumberSectionView.setVisibility(View.GONE);
        } else {
            holder.clientNumberTextView.setText(clientNumber);
            holder.clientNumberSectionView.setVisibility(View.VISIBLE);
        }
    }

    private void bindOwner(String owner, PaymentHistoryViewHolder holder) {
        if (owner == null || owner.isEmpty()) {
            holder.ownerSectionView.setVisibility(View.GONE);
        } else {
            holder.ownerTextView.setText(owner);
            holder.ownerSectionView.setVisibility(View.VISIBLE);
        }
    }

    private void bindReason(String reason, PaymentHistoryViewHolder holder) {
        if (reason == null || reason.isEmpty()) {
            holder.reasonSectionView.setVisibility(View.GONE);
        } else {
            holder.reasonTextView.setText(reason);
            holder.reasonSectionView.setVisibility(View.VISIBLE);
        }
    }

    private void bindNumberRecharged(String rechargeNumber, PaymentHistoryViewHolder holder) {
        if (rechargeNumber == null || rechargeNumber.isEmpty()) {
            holder.numberRechargedSectionView.setVisibility(View.GONE);
        } else {
            holder.numberRechargedTextView.setText(rechargeNumber);
            holder.numberRechargedSectionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other binders, only null hides this section; an empty status still shows it, with
     * statusText and the local icon from RequestStatus.iconResFor.
     */
    private void bindStatus(String status, String statusIcon, String statusText, PaymentHistoryViewHolder holder) {
        if (status == null) {
            holder.statusSectionView.setVisibility(View.GONE);
        } else {
            // set status icon from url or from the status value
            if (!TextUtils.isEmpty(statusIcon)) {
                // The flag is adapter-wide, so after any URL icon has loaded, every later local
                // icon first cancels on its own view. Picasso also replaces an earlier pending
                // load aimed at the same ImageView.
                statusIconRequested = true;
                com.squareup.picasso.Picasso.get().load(AppUtils.buildContentUrl(holder.statusImageView.getContext(), statusIcon))
                        .into(holder.statusImageView);
            } else {
                if (statusIconRequested) {
                    // Stops a Picasso load still pending on this recycled ImageView, which could
                    // otherwise finish later and replace the local icon set next.
                    com.squareup.picasso.Picasso.get().cancelRequest(holder.statusImageView);
                }
                holder.statusImageView.setImageResource(RequestStatus.iconResFor(status));
            }
            holder.statusTextView.setText(statusText);
            holder.statusSectionView.setVisibility(View.VISIBLE);
        }
    }

    private void bindTimestamp(String timestamp, PaymentHistoryViewHolder holder) {
        // reformat and display timestamp
        if (timestamp != null) {
            // The input has date and time with no separator between them. The output is
            // day.month.year, a comma, then hours:minutes, so seconds are dropped. A null
            // timestamp clears the text view.
            String formattedDate = FormatUtils.reformatDate(
                    timestamp,
                    "yyyy-MM-ddHH:mm:ss",
                    "dd.MM.yyyy, HH:mm"
            );
            holder.timestampTextView.setText(formattedDate);
        } else {
            // Clearing keeps a recycled holder from showing the time of the entry it showed
            // before.
            holder.timestampTextView.setText(null);
        }
    }

    private void bindTransaction(String transactionId, PaymentHistoryViewHolder holder) {
        if (transactionId == null || transactionId.isEmpty()) {
            holder.transactionSectionView.setVisibility(View.GONE);
        } else {
            holder.transactionTextView.setText(transactionId);
            holder.transactionSectionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label differs by entry kind, so callers pass a string resource for the label as well as
     * the value.
     */
    private void bindType(String type, PaymentHistoryViewHolder holder, int typeLabelStringResId) {
        if (type == null || type.isEmpty()) {
            holder.typeSectionView.setVisibility(View.GONE);
        } else {
            holder.typeLabelView.setText(typeLabelStringResId);
            holder.typeTextView.setText(type);
            holder.typeSectionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every section of the row is set or hidden here, including number recharged, which is forced
     * hidden, because this holder may last have shown a recharge.
     */
    private void bindInvoice(PaymentHistoryViewHolder holder, InvoiceHistoryEntry userData) {
        bindTimestamp(userData.getTimestamp(), holder);

        // display amount
        if (userData.getAmount() != null) {
            holder.amountTextView.setText(userData.getAmount());
        } else {
            holder.amountTextView.setText(null);
        }

        bindNumberRecharged(null, holder); // invoices do not provide data for number recharged section
        bindType(userData.getType(), holder, R.string.invoice_details_type);
        bindStatus(userData.getStatus(), userData.getStatusIcon(), userData.getStatusText(), holder);
        bindChannel(userData.getPaidFrom(), holder);
        bindOwner(userData.getOwner(), holder);
        bindClientNumber(userData.getClientNumber(), holder);
        bindTransaction(userData.getTransactionId(), holder);
        bindReason(userData.getReason(), holder);
    }

    /**
     * Mirrors bindInvoice, but hides owner and client number and shows number recharged. Each
     * helper touches only its own section, so the call order differs from bindInvoice without
     * effect.
     */
    private void bindRecharge(PaymentHistoryViewHolder holder, RechargeHistoryEntry userData) {
        bindTimestamp(userData.getTimestamp(), holder);

        // display amount
        if (userData.getAmount() != null) {
            holder.amountTextView.setText(userData.getAmount());
        } else {
            holder.amountTextView.setText(null);
        }

        bindOwner(null, holder); // recharges do not provide data for owner section
        bindClientNumber(null, holder); // recharges do not provide data for client number section
        bindNumberRecharged(userData.getRechargeNumber(), holder);
        bindStatus(userData.getStatus(), userData.getStatusIcon(), userData.getStatusText(), holder);
        bindType(userData.getType(), holder, R.string.recharge_details_type);
        bindReason(userData.getReason(), holder);
        bindChannel(userData.getPaidFrom(), holder);
        bindTransaction(userData.getTransactionId(), holder);
    }

    /**
     * The cast rests on getPaymentKind alone: a RECHARGE entry must be a RechargeHistoryEntry and
     * an INVOICE entry an InvoiceHistoryEntry, or a ClassCastException is thrown. A kind matching
     * neither case binds no content and leaves the holder's earlier text.
     */
    private void bindItem(PaymentHistoryViewHolder holder, int position) {
        switch (historyItems.get(position).getPaymentKind()) {
            case RECHARGE:
                bindRecharge(holder, (RechargeHistoryEntry)historyItems.get(position));
                break;
            case INVOICE:
                bindInvoice(holder, (InvoiceHistoryEntry)historyItems.get(position));
                break;
        }
    }

    @Override
    public void onBindViewHolder(final PaymentHistoryViewHolder holder, int position) {
        // ignore a missing list or a position past its end
        if ((historyItems == null) || (position == historyItems.size())) {
            return;
        }

        // expand first item on feed if specified
        if (shouldExpandFirstItem) {
            // The flag is reset here, so entry 0 is marked expanded only once and a tap can
            // collapse it.
            shouldExpandFirstItem = false;
            // Only the flag changes here, whatever position is being bound; entry 0's views show
            // it expanded when that position is bound, which is now if position is 0.
            historyItems.get(0).setExpanded(true);
        }

        final PaymentHistoryEntry userData = historyItems.get(position);

        // A null entry leaves the holder as it was, including its arrow and collapsible state from
        // an earlier bind.
        if (userData == null) {
            return;
        }

        // Content is bound first; expandItem and collapseItem afterwards touch only the
        // collapsible area, the arrow and the flag.
        bindItem(holder, position);

        // toggle expansion indicator and layout visibility based on item's state
        if (userData.isExpanded()) {
            // RecyclerView usually runs onBindViewHolder during a layout pass, where
            // notifyItemChanged throws IllegalStateException. The isComputingLayout check in
            // collapseExpandedItems makes this call update only this holder then.
            expandItem(holder, position);
        } else {
            collapseItem(holder, position);
        }
    }

    @Override
    public PaymentHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row XML's layout params apply.
        View paymentHistoryItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_history, parent, false);
        return new PaymentHistoryViewHolder(paymentHistoryItemView);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so historyItems must be non-null whenever RecyclerView asks
        // for the count.
        return historyItems.size();
    }

    /**
     * Non-static so its click listener can reach historyItems and the adapter's expand and
     * collapse methods.
     */
    public class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView statusImageView;
        private ImageView arrowImageView;
        private TextView timestampTextView;
        private TextView amountTextView;
        private View typeSectionView;
        private View reasonSectionView;
        private View statusSectionView;
        private View channelSectionView;
        private TextView numberRechargedTextView;
        private TextView typeLabelView;
        private TextView typeTextView;
        private TextView reasonTextView;
        private TextView statusTextView;
        private TextView channelTextView;
        private View expansionLayout;
        private View numberRechargedSectionView;
        private TextView clientNumberTextView;
        private View clientNumberSectionView;
        private TextView ownerTextView;
        private View ownerSectionView;
        private TextView transactionTextView;
        private View transactionSectionView;

        public PaymentHistoryViewHolder(View itemView) {
            super(itemView);
            statusImageView = itemView.findViewById(R.id.ph_status);
            arrowImageView = itemView.findViewById(R.id.ph_arrow);
            // These casts require the matching ids in item_payment_history to be
            // CustomFontTextView; otherwise construction throws ClassCastException.
            timestampTextView = (CustomFontTextView)itemView.findViewById(R.id.ph_time);
            amountTextView = (CustomFontTextView)itemView.findViewById(R.id.ph_amount);
            typeSectionView = itemView.findViewById(R.id.ph_typeSection);
            reasonSectionView = itemView.findViewById(R.id.ph_reasonSection);
            statusSectionView = itemView.findViewById(R.id.ph_statusSection);
            channelSectionView = itemView.findViewById(R.id.ph_channelSection);
            numberRechargedTextView = (CustomFontTextView)itemView.findViewById(R.id.ph_numberRecharged);
            typeTextView = (CustomFontTextView)itemView.findViewById(R.id.ph_type);
            typeLabelView = (CustomFontTextView)itemView.findViewById(R.id.ph_typeLabel);
            reasonTextView = (CustomFontTextView)itemView.findViewById(R.id.ph_reason);
            statusTextView = (CustomFontTextView)itemView.findViewById(R.id.ph_status_title);
            channelTextView = (CustomFontTextView)itemView.findViewById(R.id.ph_channel_title);
            expansionLayout = itemView.findViewById(R.id.ph_collapsible);
            numberRechargedSectionView = itemView.findViewById(R.id.ph_numberRechargedSection);
            clientNumberSectionView = itemView.findViewById(R.id.ph_clientNumberSection);
            clientNumberTextView = itemView.findViewById(R.id.ph_clientNumber);
            ownerSectionView = itemView.findViewById(R.id.ph_ownerSection);
            ownerTextView = itemView.findViewById(R.id.ph_owner);
            transactionSectionView = itemView.findViewById(R.id.ph_transactionSection);
            transactionTextView = itemView.findViewById(R.id.ph_transaction);
            // The listener is attached once per holder and reads the adapter position at click
            // time, since the holder is rebound to different entries.
            setupClickListener(itemView);
        }

        private void setupClickListener(final View v) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ignore a position past the end of the list
                    if (getAdapterPosition() == RecyclerView.NO_POSITION || getAdapterPosition() == historyItems.size()) return;

                    int position = getAdapterPosition();

                    // collapse / expand layout based on current state of item
                    if (historyItems.get(position).isExpanded()) {
                        // Toggling changes the flag and views directly without notifying this
                        // position, so the row switches at once; expandItem posts changes only for
                        // the other rows it collapses.
                        collapseItem(PaymentHistoryViewHolder.this, position);
                    } else {
                        expandItem(PaymentHistoryViewHolder.this, position);
                    }
                }
            });
        }
    }
}
