/*
 * Lists invoice detail groups, each with a title, an optional amount with its currency and a
 * nested list of items, and then adds one extra contact row at the end. getItemCount reports one
 * more than the list size, and getItemViewType gives that last position type 2. onCreateViewHolder
 * therefore inflates the contact layout for it and the group layout for every other row. The
 * holder wires its views by type, and onBindViewHolder returns early for the contact row, which
 * needs no data.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.InvoiceDetail;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

import decorations.SpacingItemDecoration;

import app.core2.DialogNavigator;
import app.core2.AppUtils;

public class InvoiceDetailAdapter extends RecyclerView.Adapter<InvoiceDetailAdapter.InvoiceDetailViewHolder> {
    /**
     * Type of the single row that follows all detail groups.
     */
    private static final int VIEW_TYPE_CONTACT_INFO = 2;
    /**
     * Type of each detail group row.
     */
    private static final int VIEW_TYPE_USAGE = 1;
    private DialogNavigator dialogManager;
    private List<InvoiceDetail> invoiceDetails;

    public class InvoiceDetailViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView groupInvoiceTitle;
        private CustomFontTextView groupInvoiceValue;
        private RecyclerView groupDetailsRecyclerView;
        /**
         * Opens a fixed web address through AppUtils.openUrl, using the adapter's DialogNavigator.
         */
        private View.OnClickListener myYettelSiteClickListener;
        private RelativeLayout invoiceRelativeLayout;

        public InvoiceDetailViewHolder(View itemView, int viewType) {
            super(itemView);
            this.myYettelSiteClickListener = new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    AppUtils.openUrl(v.getContext(), "https://portal.example", InvoiceDetailAdapter.this.dialogManager);
                }
            };
            // Only group rows find the title, value and nested list; in the contact row these
            // fields stay null, so binding must never reach that row.
            if (viewType == 1) {
                this.groupInvoiceTitle = itemView.findViewById(R.id.group_invoice_title);
                this.groupInvoiceValue = itemView.findViewById(R.id.group_invoice_value);
                this.groupDetailsRecyclerView = itemView.findViewById(R.id.popup_phone_detailslist);
                this.invoiceRelativeLayout = itemView.findViewById(R.id.group_setting_relative);
                // The nested list is set up once per holder, so a rebind only swaps its adapter
                // and never stacks a second divider decoration.
                this.groupDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
                this.groupDetailsRecyclerView.addItemDecoration(new SpacingItemDecoration(itemView.getContext(), R.drawable.divider_1dp_grey));
                // Stores the nested list as the layout's view tag.
                this.invoiceRelativeLayout.setTag(this.groupDetailsRecyclerView);
                return;
            }
            // The last row holds the contact info with a link to the web portal
            TextView disputeAnInvoiceBtn = itemView.findViewById(R.id.dispute_an_invoice_btn);
            disputeAnInvoiceBtn.setOnClickListener(this.myYettelSiteClickListener);
        }
    }

    public InvoiceDetailAdapter(List<InvoiceDetail> invoiceDetails, DialogNavigator dialogManager) {
        this.invoiceDetails = invoiceDetails;
        this.dialogManager = dialogManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public InvoiceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.views_invoices_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_detail_info, parent, false);
        }
        return new InvoiceDetailViewHolder(view, viewType);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(InvoiceDetailViewHolder holder, int position) {
        List<InvoiceDetail> list;
        // A position equal to the list size is the contact row, and returning here keeps the bind
        // away from its null group fields. A null entry binds nothing and leaves what the recycled
        // row showed before.
        if (this.invoiceDetails == null || position == this.invoiceDetails.size() || (list = this.invoiceDetails) == null || list.get(position) == null) {
            return;
        }
        InvoiceDetail data = this.invoiceDetails.get(position);
        if (data.getTitle() != null && !data.getTitle().isEmpty()) {
            holder.groupInvoiceTitle.setText(data.getTitle());
        }
        if (data.getCurrency() != null && !data.getCurrency().isEmpty()) {
            holder.groupInvoiceValue.setVisibility(View.VISIBLE);
            // The formatted amount and the currency are joined with a single space.
            holder.groupInvoiceValue.setText(AppUtils.formatTwoDecimals(data.getAmount()) + " " + data.getCurrency());
        } else {
            // Hidden whenever the currency is null or empty, even if an amount is present.
            holder.groupInvoiceValue.setVisibility(View.GONE);
        }
        // getItems() must not be null. An empty list clears the nested list's adapter.
        if (!data.getItems().isEmpty()) {
            // The flag passed to PopupManager is true only for the last group, the one just above
            // the contact row: with three groups it is true at position 2.
            holder.groupDetailsRecyclerView.setAdapter(new PopupManager(data.getItems(), position == this.invoiceDetails.size() - 1));
        } else {
            holder.groupDetailsRecyclerView.setAdapter(null);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // One extra row for contact info: three groups give four rows, and an empty list still
        // shows the contact row.
        return this.invoiceDetails.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The position just past the last group is the contact row.
        if (position == this.invoiceDetails.size()) {
            return 2;
        }
        return 1;
    }
}
