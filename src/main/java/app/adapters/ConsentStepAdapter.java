package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.ConsentItem;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Shows numbered step indicators for a consent journey. The indicator is red for consent items and
 * blue for all others.
 */
public class ConsentStepAdapter extends RecyclerView.Adapter<ConsentStepAdapter.ConsentStepViewHolder> {
    private final List<ConsentItem> consentJourneyList;

    private final Context context;

    public ConsentStepAdapter(Context applicationContext, List<ConsentItem> consentJourneyList) {
        this.context = applicationContext;
        this.consentJourneyList = consentJourneyList;
    }

    @Override
    public ConsentStepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's, so the row takes
        // that context's theme.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_consent_step, parent, false);
        return new ConsentStepViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ConsentStepViewHolder holder, int position) {
        ConsentItem item = consentJourneyList.get(position);
        bindIndex(holder, position);
        bindBackground(holder, item);
    }

    @Override
    public int getItemCount() {
        // The last list item never gets a row. For example, 4 items give 3 indicators numbered 1
        // to 3.
        return consentJourneyList.size() - 1;
    }

    /**
     * Binds the step number to the indicator view.
     *
     * @param holder   The ViewHolder containing the indicator view.
     * @param position The position of the item in the list.
     */
    private void bindIndex(@NonNull ConsentStepViewHolder holder, int position) {
        // Numbering is 1-based, so position 0 shows "1".
        holder.getIndicatorTextView().setText(String.valueOf(position + 1));
    }

    /**
     * Binds the background drawable based on the consent item type.
     *
     * @param holder The ViewHolder containing the indicator view.
     * @param item   The ConsentItem to determine the background.
     */
    private void bindBackground(@NonNull ConsentStepViewHolder holder, @NonNull ConsentItem item) {
        if (item.isTypeConsent()) {
            holder.getIndicatorTextView().setBackground(ContextCompat.getDrawable(context, R.drawable.red_indicator_circle));
        } else {
            holder.getIndicatorTextView().setBackground(ContextCompat.getDrawable(context, R.drawable.blue_indicator_circle));
        }
    }

    static class ConsentStepViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView indicatorTextView;

        public ConsentStepViewHolder(View itemView) {
            super(itemView);
            indicatorTextView = itemView.findViewById(R.id.indicatorText);
        }

        public CustomFontTextView getIndicatorTextView() {
            return indicatorTextView;
        }
    }
}
