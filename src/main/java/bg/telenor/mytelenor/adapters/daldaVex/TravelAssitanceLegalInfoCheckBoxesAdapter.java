/*
 * Shows one check box per legal item in a RecyclerView and keeps each item's checked flag in step
 * with its box. On every change, a holder writes the state back into the shared item list and then
 * asks the listener to refresh the save button. The caller can then read getItems to see what was
 * accepted.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrerex.ui.uilibrary.views.CustomFontCheckBox;

import java.util.List;

import listeners.ButtonStateListener;

import sales.legal.CheckBoxItem;

public class TravelAssitanceLegalInfoCheckBoxesAdapter extends RecyclerView.Adapter<TravelAssitanceLegalInfoCheckBoxesAdapter.LegalInfoCheckBoxesViewHolder> {

    private Context mContext;

    private List<CheckBoxItem> mItems;

    private ButtonStateListener mListener;


    public TravelAssitanceLegalInfoCheckBoxesAdapter(final Context context, final List<CheckBoxItem> items, final ButtonStateListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    @Override
    public LegalInfoCheckBoxesViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131558676, parent, false);
        return new TravelAssitanceLegalInfoCheckBoxesAdapter.LegalInfoCheckBoxesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TravelAssitanceLegalInfoCheckBoxesAdapter.LegalInfoCheckBoxesViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the same list the holders update, so the checked flags reflect the user's latest
     * taps.
     */
    public List<CheckBoxItem> getItems() {
        return mItems;
    }

    class LegalInfoCheckBoxesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cbLegalInfo)
        CustomFontCheckBox mCheckBox;

        LegalInfoCheckBoxesViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        private void onItemChecked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
            mItems.get(position).setChecked(isChecked);
            mListener.updateSaveButtonState();
        }

        void bind(final int position) {
            mCheckBox.setText(mItems.get(position).getTitle());
            // The listener is replaced before setChecked, so a recycled box no longer reports to
            // its previous row. If restoring the stored state flips the box, the new listener
            // fires with that same value and only re-triggers updateSaveButtonState.
            mCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) ->
                    onItemChecked(position, compoundButton, isChecked));
            mCheckBox.setChecked(mItems.get(position).isChecked());
        }
    }
}
