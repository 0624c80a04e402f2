/*
 * Each InvoiceDetail becomes one line: the title, a description hidden when empty, and the amount
 * formatted by AppUtils.formatTwoDecimals with the currency added after a space. Each line draws a
 * divider unless it is the last line of the last group. For example, with three lines and
 * isLastGroup true, positions 0 and 1 show the divider and position 2 hides it; with isLastGroup
 * false, all three show it.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.InvoiceDetail;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * The lines of one invoice group (title, description and amount with its currency), nested in a
 * group row of {@link InvoiceDetailAdapter}. The last group draws no divider under its last line.
 */
public class PopupManager extends RecyclerView.Adapter<PopupManager.LineViewHolder> {
    private final List<InvoiceDetail> lines;
    /**
     * Set by the parent adapter for the final group only; it decides whether this list's last line
     * hides its divider.
     */
    private final boolean isLastGroup;

    public PopupManager(List<InvoiceDetail> lines, boolean isLastGroup) {
        this.lines = lines;
        this.isLastGroup = isLastGroup;
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invoice_detail_line, parent, false);
        return new LineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LineViewHolder holder, int position) {
        InvoiceDetail line = lines.get(position);
        // A null entry returns before any view is touched. The row keeps whatever it showed from
        // its previous bind.
        if (line == null) {
            return;
        }
        holder.titleTextView.setText(line.getTitle());
        boolean hasDescription = line.getDescription() != null && !line.getDescription().isEmpty();
        holder.descriptionTextView.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a null description just clears it.
        holder.descriptionTextView.setText(line.getDescription());
        // The currency is added only when it is present and not empty. Without it, the amount
        // alone is shown in its two-decimal form.
        if (line.getCurrency() != null && !line.getCurrency().isEmpty()) {
            holder.valueTextView.setText(AppUtils.formatTwoDecimals(line.getAmount()) + " " + line.getCurrency());
        } else {
            holder.valueTextView.setText(AppUtils.formatTwoDecimals(line.getAmount()));
        }
        // The last line is found from getItemCount, so it follows the current size of the list.
        boolean lastLine = position == getItemCount() - 1;
        holder.divider.setVisibility(lastLine && isLastGroup ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return lines == null ? 0 : lines.size();
    }

    public static class LineViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView titleTextView;
        private final CustomFontTextView descriptionTextView;
        private final CustomFontTextView valueTextView;
        private final View divider;

        public LineViewHolder(View itemView) {
            super(itemView);
            this.titleTextView = itemView.findViewById(R.id.tv_invoice_line_title);
            this.descriptionTextView = itemView.findViewById(R.id.tv_invoice_line_description);
            this.valueTextView = itemView.findViewById(R.id.tv_invoice_line_value);
            this.divider = itemView.findViewById(R.id.v_invoice_line_divider);
        }
    }
}
