/*
 * Lists co-travelers in a RecyclerView, each row showing a checkbox, a title and a subtitle taken
 * from a Traveler item, with a divider between rows. Tapping a row passes its Traveler to the
 * details listener. When the list is active, ticking the checkbox writes the selection into the
 * Traveler and then notifies the check listener. The adapter holds the caller's list, so getItems
 * returns the same objects whose selected flags the checkboxes have changed.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.model3.Traveler;

import app.listeners.OpenDetailsListener;
import app.listeners.TravelerCheckListener;

public class DaldaVexCoTravelersAdapter extends RecyclerView.Adapter<DaldaVexCoTravelersAdapter.CoTravelerViewHolder> {

    private List<Traveler> mItems;
    private Context mContext;
    private OpenDetailsListener mOpenDetailsListener;
    private TravelerCheckListener mOnTraveledCheckChangedListener;
    /**
     * Fixed at construction: when false, every row's checkbox is disabled and no check listener is
     * set, so each item keeps the selection it already had.
     */
    private boolean mTravelersListActive;

    public DaldaVexCoTravelersAdapter(
            Context context,
            List<Traveler> items,
            OpenDetailsListener openDetailsListener,
            TravelerCheckListener onTraveledCheckChangedListener,
            boolean travelersListActive){
        this.mContext = context;
        this.mItems = items;
        this.mOpenDetailsListener = openDetailsListener;
        this.mOnTraveledCheckChangedListener = onTraveledCheckChangedListener;
        this.mTravelersListActive = travelersListActive;
    }

    public List<Traveler> getItems() {
        return mItems;
    }

    @Override
    public void onBindViewHolder(CoTravelerViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public DaldaVexCoTravelersAdapter.CoTravelerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.el_travel_assistance_select_co_travelers, parent, false);
        return new CoTravelerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty, so no rows are created and bind is not reached.
        return mItems == null ? 0 : mItems.size();
    }

    class CoTravelerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTravelerName)
        TextView tvTravelerName;

        @BindView(R.id.tvAge)
        TextView tvAge;

        @BindView(R.id.cbTraveler)
        CheckBox cbTraveler;

        @BindView(R.id.divider)
        View mDivider;

        CoTravelerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(int position, View v){
            mOpenDetailsListener.onTravelerEditRequested(mItems.get(position));
        }

        private void onCheckedChanged(int position, CompoundButton compoundButton, boolean isChecked){
            // The item is updated before the listener runs, so a listener that reads getItems
            // already sees the new selection.
            mItems.get(position).setSelected(isChecked);
            mOnTraveledCheckChangedListener.onTravelerCheckedChanged(compoundButton, isChecked);
        }

        void bind(final int position){
            // a recycled holder must not report this state change for its previous item
            cbTraveler.setOnCheckedChangeListener(null);
            // setChecked runs while no listener is attached, so restoring the saved state neither
            // calls onCheckedChanged nor changes the item.
            cbTraveler.setChecked(mItems.get(position).isSelected());
            tvTravelerName.setText(mItems.get(position).getTitle());
            tvAge.setText(mItems.get(position).getSubtitle());
            itemView.setOnClickListener(v -> onItemClick(position, v));

            if(mTravelersListActive){
                cbTraveler.setOnCheckedChangeListener((v, isChecked)-> onCheckedChanged(position, v, isChecked));
            }else {
                cbTraveler.setEnabled(false);
            }

            // do not show divider for last item
            if (position == mItems.size() - 1) {
                mDivider.setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches because holders are reused; a holder that
                // last showed the final row would otherwise keep its divider hidden.
                mDivider.setVisibility(View.VISIBLE);
            }
        }
    }
}
