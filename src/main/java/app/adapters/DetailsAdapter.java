/*
 * Renders TypedRequest entries as link, dropdown or static label-and-value rows, picked from each
 * entry's type string through DetailType.fromValue. getItemViewType maps that type to a view type
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder then resolves the type
 * again and fills only the views that layout has. A click on a link row passes the entry's URL to
 * the LinkClickListener, while a tap on a dropdown title shows or hides its detail text in place.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.LinkClickListener;
import app.model2.DetailType;
import app.ui.LoadingOverlay;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.TypedRequest;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder> {

    private List<TypedRequest> detailsList;
    private LinkClickListener linkOnClickListener;

    public DetailsAdapter(List<TypedRequest> detailsList, LinkClickListener transactionOnClickListener) {
        this.detailsList = detailsList;
        this.linkOnClickListener = transactionOnClickListener;
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Any view type other than the LINK or DROPDOWN one gets the static layout, including the
        // 0 that getItemViewType returns for unusable entries.
        if (viewType == DetailType.LINK.getViewType()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_link, parent, false);
        } else if (viewType == DetailType.DROPDOWN.getViewType()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_dropdown, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_static, parent, false);
        }

        return new DetailsViewHolder(itemView);
    }

    private void bindDropdown(@NonNull DetailsViewHolder holder, @NonNull TypedRequest item) {
        holder.dropdownTitle.setText(item.getLabel());
        LoadingOverlay.setText(holder.dropdownDetail, item.getValue());
    }

    private void bindStatic(@NonNull DetailsViewHolder holder, @NonNull TypedRequest item) {
        holder.staticLabel.setText(item.getLabel());
        LoadingOverlay.setText(holder.staticValue, item.getValue());
    }

    private void bindLink(@NonNull DetailsViewHolder holder, @NonNull TypedRequest item) {
        holder.linkTextView.setText(item.getLabel());
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        TypedRequest item = detailsList.get(position);
        // Null entries and entries with a null or empty type are skipped without touching the
        // views, so a recycled holder keeps whatever it showed before.
        if (item == null || item.getType() == null || item.getType().isEmpty())
            return;

        DetailType detailType = DetailType.fromValue(item.getType());
        if (detailType == null)
            return;

        // The type is resolved the same way as in getItemViewType, so each bind method only uses
        // views that exist in the layout inflated for this row.
        switch (detailType) {
            case LINK:
                bindLink(holder, item);
                break;
            case DROPDOWN:
                bindDropdown(holder, item);
                break;
            case STATIC:
                bindStatic(holder, item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 when the list, the entry or its type is null, or when DetailType does not
        // recognise the type string.
        if (detailsList != null && detailsList.get(position) != null && detailsList.get(position).getType() != null) {

            DetailType detailType = DetailType.fromValue(detailsList.get(position).getType());
            if (detailType != null)
                return detailType.getViewType();
        }
        return 0;
    }

    public class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CustomFontTextView staticLabel;
        public CustomFontTextView staticValue;
        public CustomFontTextView linkTextView;
        public CustomFontTextView dropdownTitle;
        public CustomFontTextView dropdownDetail;

        /**
         * Every view id is looked up whatever layout was inflated, and ids absent from that layout
         * leave their field null, which is why setupExpandable checks dropdownTitle first.
         */
        public DetailsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.staticLabel = itemView.findViewById(R.id.detailItemLabel);
            this.staticValue = itemView.findViewById(R.id.detailItemValue);
            this.linkTextView = itemView.findViewById(R.id.detailItemViewButton);
            this.dropdownTitle = itemView.findViewById(R.id.detailExpandableItemLabel);
            this.dropdownDetail = itemView.findViewById(R.id.detailExpandableInfoTextView);
            setupExpandable();
        }

        /**
         * Field initialisers run right after super(itemView) and before the rest of the
         * constructor, so this listener already exists when the constructor calls setupExpandable.
         */
        private View.OnClickListener expandableCellClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailType detailType = DetailType.fromValue(detailsList.get(DetailsViewHolder.this.getAdapterPosition()).getType());
                if (detailType != null && detailType == DetailType.DROPDOWN) {
                    // The tag is the dropdownDetail view stored by setupExpandable; each tap flips
                    // its visibility and swaps the end arrow drawable to match.
                    final View mHintsHolder = (View) v.getTag(); //Holder
                    if (mHintsHolder.getVisibility() == View.VISIBLE) {
                        mHintsHolder.setVisibility(View.GONE);
                        ((CustomFontTextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_closed, 0);
                    } else {
                        mHintsHolder.setVisibility(View.VISIBLE);
                        ((CustomFontTextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_open, 0);

                    }
                }
            }
        };

        private void setupExpandable() {
            if (dropdownTitle != null) {
                dropdownTitle.setTag(dropdownDetail);
                dropdownTitle.setOnClickListener(expandableCellClickListener);
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder has no current row, so there is no entry to read.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            TypedRequest detailTyped = detailsList.get(getAdapterPosition());
            // Only LINK entries react to a row click; static and dropdown rows ignore it.
            if (linkOnClickListener != null && detailTyped != null && DetailType.fromValue(detailTyped.getType()) == DetailType.LINK) {
                linkOnClickListener.onLinkClick(detailTyped.getLink().getUrl());
            }
        }
    }
}
