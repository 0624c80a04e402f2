/*
 * Shows name and value pairs as rows and tells the listener when any row is tapped, without saying
 * which one. The click listener is attached once when a row view is created, not on each bind,
 * because it needs nothing from the bound item. When enabled, a dashed separator marks the first
 * row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.NameValuePair2;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class InvoiceTagAdapter extends RecyclerView.Adapter<InvoiceTagAdapter.InvoiceTagViewHolder> {
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat dateParse;
    /**
     * Must be non-null, since onRowClicked calls it without a check.
     */
    private InvoiceTagListener listener;
    private List<NameValuePair2> invoiceTags;
    /**
     * When false, binding never touches the separator, so it keeps the visibility set in the
     * layout.
     */
    private boolean showSeparator;

    public interface InvoiceTagListener {
        void onTagSelected();
    }

    public class InvoiceTagViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView tvInvoiceTag;
        private CustomFontTextView tvInvoiceValue;
        private View vDashSeparator;

        public InvoiceTagViewHolder(View itemView) {
            super(itemView);
            this.tvInvoiceTag = itemView.findViewById(R.id.tv_invoice_tag);
            this.tvInvoiceValue = itemView.findViewById(R.id.tv_invoice_tag_value);
            this.vDashSeparator = itemView.findViewById(R.id.v_dash_separator);
        }
    }

    public InvoiceTagAdapter(List<NameValuePair2> invoiceTags, InvoiceTagListener listener, boolean showSeparator) {
        this.invoiceTags = invoiceTags;
        this.listener = listener;
        this.showSeparator = showSeparator;
        this.dateParse = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    }

    /**
     * Passes no position or item, so the listener learns only that some row was tapped.
     */
    private void onRowClicked(View view) {
        this.listener.onTagSelected();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public InvoiceTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_tag, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                InvoiceTagAdapter.this.onRowClicked(v);
            }
        });
        return new InvoiceTagViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(InvoiceTagViewHolder holder, int position) {
        // A null entry skips the bind, so a recycled row keeps its old texts.
        if (this.invoiceTags == null || this.invoiceTags.get(position) == null) {
            return;
        }
        // The dashed separator is shown above the first row only
        if (this.showSeparator) {
            holder.vDashSeparator.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        NameValuePair2 item = this.invoiceTags.get(position);
        String invoiceTag = item.getName();
        // A null or empty name or value leaves the earlier text in place, which on a recycled row
        // belongs to another item.
        if (invoiceTag != null && !invoiceTag.isEmpty()) {
            holder.tvInvoiceTag.setText(invoiceTag);
        }
        String invoiceValue = item.getValue();
        if (invoiceValue != null && !invoiceValue.isEmpty()) {
            holder.tvInvoiceValue.setText(invoiceValue);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.invoiceTags.size();
    }
}
