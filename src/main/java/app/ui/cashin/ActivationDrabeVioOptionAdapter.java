/*
 * Shows a list of CashInTimeOption entries as rows, each with an optional header line and a radio
 * button carrying the option's name and checked state. onCreateViewHolder inflates a row, and the
 * holder looks up both views once. onBindViewHolder fills them from the entry at that position,
 * then has the holder attach a click handler that passes the entry to the DrabeVioOptionListener.
 * The checked state is read from the entry on every bind, so whoever handles the click must update
 * the entries and refresh the adapter for a new choice to stay shown.
 */
package app.ui.cashin;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontRadioButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

import bg.telenor.mytelenor.R;
import listeners.DrabeVioOptionListener;
import models.CashInTimeOption;
import text.fonts.DefaultTypefaceProvider;

public class ActivationDrabeVioOptionAdapter extends RecyclerView.Adapter<ActivationDrabeVioOptionAdapter.OptionViewHolder> {

    private Context context;
    private List<CashInTimeOption> configItems;
    private DrabeVioOptionListener activationDrabeVioOptionListener;
    /**
     * Built once in the constructor from the same Context and reused for every bind.
     */
    private DefaultTypefaceProvider typeFaceLoader;

    public ActivationDrabeVioOptionAdapter(Context context, DrabeVioOptionListener activationDrabeVioOptionListener, List<CashInTimeOption> configItems) {
        this.context = context;
        this.configItems = configItems;
        this.activationDrabeVioOptionListener = activationDrabeVioOptionListener;
        typeFaceLoader = new DefaultTypefaceProvider(context);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // A null list or a null entry skips the bind, so the holder keeps whatever it last showed.
        if (configItems != null && configItems.get(position) != null) {
            CashInTimeOption drabeVioOption = configItems.get(position);

            String headerText = drabeVioOption.getHeaderText();
            if (!TextUtils.isEmpty(headerText)) {
                // Html.fromHtml parses the markup and toString drops the styling, so a header of
                // "<b>Today</b>" is shown as plain "Today".
                holder.headerText.setText(Html.fromHtml(headerText).toString());
                holder.headerText.setVisibility(View.VISIBLE);
            } else {
                // Rows are recycled, so an entry without a header must clear and hide the view.
                // Otherwise a previous entry's header would stay visible.
                holder.headerText.setText("");
                holder.headerText.setVisibility(View.GONE);
            }

            String optionName = drabeVioOption.getOptionName();

            if (optionName != null) {
                holder.optionName.setTypeface(typeFaceLoader.getTypeface(Typeface.NORMAL), Typeface.NORMAL);
                holder.optionName.setTextColor(ContextCompat.getColor(context, R.color.defaultTextColor));
                holder.optionName.setText(optionName);
            } else {
                holder.optionName.setText("");
            }
            // The radio button's state is taken from the entry, not kept by the view, so a
            // recycled row shows the state of the entry now bound to it.
            holder.optionName.setChecked(drabeVioOption.isChecked());

            holder.bindOption(drabeVioOption);
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashin_time_option_item, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return configItems.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private CustomFontTextView headerText;
        private CustomFontRadioButton optionName;

        private OptionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            headerText = itemView.findViewById(R.id.cash_in_time_option_header);
            optionName = itemView.findViewById(R.id.cash_in_time_option_rb);
        }

        private void bindOption(CashInTimeOption drabeVioOption) {
            setClickListener(drabeVioOption);
        }

        private void setClickListener(CashInTimeOption drabeVioOption) {
            // The listener is replaced on each bind, and the lambda captures the entry bound now.
            // A recycled row therefore reports its current entry, not an earlier one.
            optionName.setOnClickListener(view -> notifyOptionSelected(drabeVioOption, view));
        }

        private void notifyOptionSelected(CashInTimeOption drabeVioOption, View view) {
            // With no listener, a click does nothing here.
            if (activationDrabeVioOptionListener != null)
                activationDrabeVioOptionListener.onOptionClicked(drabeVioOption);
        }
    }
}
