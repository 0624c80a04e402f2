/*
 * Shows one row per WorkingHours entry in the list it was given, each row holding only that
 * entry's work-time text. The list is read at bind time, and its size decides the row count.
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

public class WorkHourAdapter extends RecyclerView.Adapter<WorkHourAdapter.WorkHourViewHolder> {

    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private List<WorkingHours> storeWorkTimes;

    public WorkHourAdapter(List<WorkingHours> workTimes) {
        this.storeWorkTimes = workTimes;
    }

    @Override
    public WorkHourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_work_hours, parent, false);
        return new WorkHourViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WorkHourViewHolder holder, int position) {
        // Only the work time is bound; no other field of the entry is shown by this adapter.
        WorkingHours workTime = storeWorkTimes.get(position);
        holder.getWorkHourTextView().setText(workTime.getWorkTime());
    }

    @Override
    public int getItemCount() {
        return storeWorkTimes.size();
    }

    public class WorkHourViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView workHourTextView;

        public WorkHourViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder and reused on every rebind.
            this.workHourTextView = itemView.findViewById(R.id.storeWorkHourTextView);
        }

        public CustomFontTextView getWorkHourTextView() {
            return workHourTextView;
        }
    }
}
