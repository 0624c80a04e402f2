/*
 * Shows invoice cells in a RecyclerView, each forced to the width passed in at construction.
 * onBindViewHolder takes the invoice at the position and hands it, with its status box, to
 * bindInvoice. bindInvoice resets every cell to the unselected look, and bindSelected then adds
 * the highlight when the position equals selectedInvoiceIndex. Because the reset always runs
 * first, a recycled holder that last showed the selected invoice loses the highlight when it is
 * rebound. Clicks travel from the row view through the holder to the optional
 * InvoiceClickListener.
 */
package app.adapters;

import app.ui.LoadingOverlay;

import app.invoices.Invoice;
import app.invoices.InvoiceStatusBox;

import listeners.InvoiceClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * The selected index is the only state that changes after construction; the list, listener, width
 * and context stay fixed.
 */
public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
    private final Context context;
    private final List<Invoice> invoices;
    private final InvoiceClickListener invoicesClickListener;
    /**
     * Width in pixels that bindInvoice writes into every item's layout params.
     */
    private final int sectionWidth;
    /**
     * Position drawn with the selected look; a value that matches no position leaves every cell
     * unselected.
     */
    private int selectedInvoiceIndex;

    /**
     * Looks up the item's subviews once, so each bind only updates them.
     */
    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private final View backgroundView;
        private final View itemView;
        private final CustomFontTextView monthTextView;
        private final CustomFontTextView primaryAmountTextView;
        private final CustomFontTextView secondaryAmountTextView;
        private final View underlineView;
        private final CustomFontTextView vatTextView;
        private final View verticalSeparatorView;

        public InvoiceViewHolder(View root) {
            super(root);
            this.itemView = root;
            this.primaryAmountTextView = root.findViewById(R.id.primary_amount_tv);
            this.secondaryAmountTextView = root.findViewById(R.id.secondary_amount_tv);
            this.vatTextView = root.findViewById(R.id.vat);
            this.backgroundView = root.findViewById(R.id.v_invoice_selected);
            this.verticalSeparatorView = root.findViewById(R.id.vertical_separator);
            this.monthTextView = root.findViewById(R.id.month_tv);
            this.underlineView = root.findViewById(R.id.invoice_underline);
        }

        /**
         * The view argument is not used, and a null listener turns the click into a no-op.
         */
        private void onInvoiceClicked(final Invoice invoice, View view) {
            if (InvoiceAdapter.this.invoicesClickListener != null) {
                InvoiceAdapter.this.invoicesClickListener.onInvoiceClicked(invoice);
            }
        }

        /**
         * Runs on every bind and replaces the previous listener, so a recycled row reports the
         * invoice it shows now rather than the one it showed before.
         */
        private void attachOnClick(final Invoice invoice) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    InvoiceViewHolder.this.onInvoiceClicked(invoice, view);
                }
            });
        }
    }

    public InvoiceAdapter(Context context, int adapterWidth, List<Invoice> invoices, InvoiceClickListener invoicesClickListener, int selectedInvoiceIndex) {
        this.invoices = invoices;
        this.invoicesClickListener = invoicesClickListener;
        this.sectionWidth = adapterWidth;
        this.selectedInvoiceIndex = selectedInvoiceIndex;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the inflated view gets layout params, which bindInvoice changes;
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoices_item_layout, parent, false);
        return new InvoiceViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(InvoiceViewHolder holder, int position) {
        List<Invoice> list;
        if (this.invoices == null || (list = this.invoices) == null) {
            return;
        }
        Invoice invoice = list.get(position);
        // A null entry skips the whole bind, click listener included, so the row keeps its
        // previous content and click target.
        if (invoice == null) {
            return;
        }
        InvoiceStatusBox data = invoice.getInvoiceStatusBox();
        // bindInvoice must run before bindSelected, or its unselected colours would overwrite the
        // highlight.
        bindInvoice(invoice, data, holder, position);
        if (this.selectedInvoiceIndex == position) {
            bindSelected(holder);
        }
        holder.attachOnClick(invoice);
    }

    /**
     * Only stores the index; the change shows once the caller makes the adapter rebind its rows,
     * for example with notifyDataSetChanged.
     */
    public void setSelectedInvoiceIndex(int selectedInvoiceIndex) {
        this.selectedInvoiceIndex = selectedInvoiceIndex;
    }

    private void bindInvoice(Invoice invoice, InvoiceStatusBox statusBox, InvoiceViewHolder holder, int position) {
        // Changes the existing layout params in place, so the new width takes effect on the next
        // layout pass.
        holder.itemView.getLayoutParams().width = this.sectionWidth;
        if (statusBox.getDueAmountPrimary() != null) {
            LoadingOverlay.setText(holder.primaryAmountTextView, statusBox.getDueAmountPrimary());
        }
        // An unpaid invoice shows its amounts in red; a null paid flag leaves the colours as they were.
        Boolean statusColor = invoice.getPaid() == null ? null : !invoice.getPaid();
        if (statusColor != null && statusColor.booleanValue()) {
            holder.primaryAmountTextView.setTextColor(ContextCompat.getColor(this.context, R.color.vusion_red));
            holder.secondaryAmountTextView.setTextColor(ContextCompat.getColor(this.context, R.color.vusion_red));
        } else if (statusColor != null && !statusColor.booleanValue()) {
            holder.primaryAmountTextView.setTextColor(ContextCompat.getColor(this.context, R.color.invoice_text_color_color));
            holder.secondaryAmountTextView.setTextColor(ContextCompat.getColor(this.context, R.color.invoice_text_color_color));
        }
        // Every bind resets the background to white, so a recycled cell that was selected is drawn
        // unselected until bindSelected runs.
        holder.backgroundView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
        // The underline keeps its space and appears only in bindSelected.
        holder.underlineView.setVisibility(View.INVISIBLE);
        String monthStr = invoice.getChartMonthLabel();
        if (!TextUtils.isEmpty(monthStr)) {
            holder.monthTextView.setText(monthStr);
        }
        String secondaryAmount = statusBox.getDueAmountSecondary();
        if (!TextUtils.isEmpty(secondaryAmount)) {
            LoadingOverlay.setText(holder.secondaryAmountTextView, secondaryAmount);
            holder.secondaryAmountTextView.setVisibility(View.VISIBLE);
            // With a secondary amount the VAT text is centred vertically. Without one it drops
            // to the bottom.
            holder.vatTextView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder.secondaryAmountTextView.setVisibility(View.GONE);
            holder.vatTextView.setGravity(Gravity.BOTTOM);
        }
        if (statusBox.getVatText() != null) {
            holder.vatTextView.setText(statusBox.getVatText());
            holder.vatTextView.setVisibility(View.VISIBLE);
        } else {
            holder.vatTextView.setVisibility(View.GONE);
        }
        // The first cell has no separator, so separators sit only between neighbours: with three
        // invoices, positions 1 and 2 show one.
        if (position == 0) {
            holder.verticalSeparatorView.setVisibility(View.GONE);
        } else {
            holder.verticalSeparatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the background and the underline; the amount colours keep what bindInvoice set.
     */
    private void bindSelected(InvoiceViewHolder holder) {
        holder.backgroundView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        holder.underlineView.setVisibility(View.VISIBLE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // One cell per list entry, null entries included.
        return this.invoices.size();
    }
}
