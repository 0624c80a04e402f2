/*
 * Shows one row per WorkingHours entry in the list it was given, each row holding only that
 * entry's week-day text. The list is read at bind time, and its size decides the row count.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.WorkingHours;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.WeekDayViewHolder> {

    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private List<WorkingHours> storeWorkTimes;

    public WeekDayAdapter(List<WorkingHours> storeWorkTimes) {
        this.storeWorkTimes = storeWorkTimes;
    }

    @Override
    public WeekDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_week_day, parent, false);
        return new WeekDayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WeekDayViewHolder holder, int position) {
        // Only the week day is bound; no other field of the entry is shown by this adapter.
        WorkingHours workTime = storeWorkTimes.get(position);
        holder.getWeekDayTextView().setText(workTime.getWeekDay());
    }

    @Override
    public int getItemCount() {
        return storeWorkTimes.size();
    }

    public class WeekDayViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView weekDayTextView;

        public WeekDayViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder and reused on every rebind.
            this.weekDayTextView = itemView.findViewById(R.id.storeWeekDayTextView);
        }

        public CustomFontTextView getWeekDayTextView() {
            return weekDayTextView;
        }

    }
}
