/*
 * Each NamedAmount fills one row, with its amount and name strings set as they are into two text
 * views. No text is formatted or hidden here. The list is kept as given, and a null list shows no
 * rows.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.NamedAmount;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Rows of a bundle's amounts (e.g. "10 GB" / "Mobile data") on the bundle detail screen.
 */
public class AmountAdapter extends RecyclerView.Adapter<AmountAdapter.AmountViewHolder> {
    /**
     * The list is held as passed in and not copied, so later changes show only after the adapter
     * is notified.
     */
    private final List<NamedAmount> amounts;

    public static class AmountViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView amountTextView;
        private final CustomFontTextView nameTextView;

        public AmountViewHolder(View itemView) {
            super(itemView);
            this.amountTextView = itemView.findViewById(R.id.tv_bundle_amount);
            this.nameTextView = itemView.findViewById(R.id.tv_bundle_amount_name);
        }
    }

    public AmountAdapter(List<NamedAmount> amounts) {
        this.amounts = amounts;
    }

    @Override
    public AmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bundle_amount, parent, false);
        return new AmountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AmountViewHolder holder, int position) {
        NamedAmount amount = amounts.get(position);
        // The text is set as received; a null amount or name leaves the view empty rather than
        // hidden.
        holder.amountTextView.setText(amount.getAmount());
        holder.nameTextView.setText(amount.getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return amounts == null ? 0 : amounts.size();
    }
}
