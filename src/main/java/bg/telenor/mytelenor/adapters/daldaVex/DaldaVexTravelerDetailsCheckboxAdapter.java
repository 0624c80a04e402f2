/*
 * Shows one checkbox per configured option for a traveler and keeps each option's checked flag in
 * step with the box. On bind, a stored traveler entry of the same type overrides the option's
 * flag; the box is then labelled, given its change handler and set. Every change writes the flag
 * back to the option and asks the listener to refresh the save button.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrerex.ui.uilibrary.views.CustomFontCheckBox;

import java.util.List;

import listeners.ButtonStateListener;

import app.model3.CheckboxItem;
import app.model3.CheckboxConfig;

public class DaldaVexTravelerDetailsCheckboxAdapter extends RecyclerView.Adapter<DaldaVexTravelerDetailsCheckboxAdapter.TravelerDetailsChecboxesViewHolder> {

    private Context mContext;

    private List<CheckboxConfig> mItems;

    /**
     * May be null, in which case the options keep the checked state they already carry.
     */
    private List<CheckboxItem> mTravelerItems;

    private ButtonStateListener mListener;


    public DaldaVexTravelerDetailsCheckboxAdapter(Context context, List<CheckboxConfig> items,List<CheckboxItem> travlerItems, ButtonStateListener listener) {
        mContext = context;
        mItems = items;
        mTravelerItems = travlerItems;
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(TravelerDetailsChecboxesViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public TravelerDetailsChecboxesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(2131558676, parent, false);

        return new TravelerDetailsChecboxesViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class TravelerDetailsChecboxesViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131362236)
        CustomFontCheckBox mCheckBox;

        TravelerDetailsChecboxesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final int position) {
            // Take over the checked state already stored for the traveler
            if(mTravelerItems!=null) {
                // Types are matched with equals, so a traveler entry with a null type throws, and
                // when several entries share a type the last one in the list decides.
                for (CheckboxItem travelerItem : mTravelerItems) {
                    if (travelerItem.getType().equals(mItems.get(position).getType())) {
                        mItems.get(position).setChecked(travelerItem.getChecked());
                    }
                }
            }

            mCheckBox.setText(mItems.get(position).getText());
            // The handler is installed before setChecked so that any change it fires is written to
            // this position's option. Otherwise, on a recycled row, the old handler would store
            // the new state in the previous row's option and refresh the save button for it.
            mCheckBox.setOnCheckedChangeListener((v, b) -> onCheckedChanged(position, v, b));
            mCheckBox.setChecked(mItems.get(position).isChecked());
        }

        private void onCheckedChanged(int position, CompoundButton compoundButton, boolean b) {

            mItems.get(position).setChecked(b);
            mListener.updateSaveButtonState();
        }
    }
}
