/*
 * Renders a list of PaymentCard entries as three kinds of rows, chosen by the trimmed visual type
 * string: static text, an expandable dropdown, and a link with an icon. The expanded state is
 * stored on each PaymentCard rather than in the holders, so binding reads isExpanded and clicks
 * write it. Expanding one dropdown first collapses every other expanded one and refreshes those
 * rows, so at most one stays open. Expanding a dropdown and tapping a link both log an analytics
 * click carrying the row title, and a link tap also navigates through PageNavigator to the item's
 * action.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.core2.AppUtils;
import app.core2.PageNavigator;
import app.ui.LoadingOverlay;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Adapter for payment items
 */

public class PaymentItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly by every method except getItemCount, which treats null as an empty list.
     */
    protected List<PaymentCard> items;
    /**
     * These are final fields with constant initializers, which makes them constant expressions and
     * lets them be used as case labels in the switches below.
     */
    protected final int staticType = 1;
    protected final int dropdownType = 2;
    protected final int linkType = 3;

    public PaymentItemsAdapter(List<PaymentCard> items) {
        this.items = items;
    }

    /**
     * Leaves items null, so getItemCount reports zero until items is assigned.
     */
    public PaymentItemsAdapter() {}

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Trimming lets values with surrounding spaces, such as " link ", still match. Any other
        // string gives -1. The visual type must not be null, because trim is called on it.
        switch (items.get(position).getVisualType().trim()) {
            case "static":
                return staticType;
            case "dropdown":
                return dropdownType;
            case "link":
                return linkType;
            default:
                return -1;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Switching on the holder's own view type guarantees that each cast matches the holder
        // class that onCreateViewHolder made for that type.
        switch (holder.getItemViewType()) {
            case staticType:
                bindStaticItem((StaticItemViewHolder) holder, items.get(position));
                break;
            case dropdownType:
                bindDropdownItem((DropdownItemViewHolder) holder, items.get(position), position);
                break;
            case linkType:
                bindLinkItem((LinkItemViewHolder) holder, items.get(position));
                break;
            default:
                // Types outside the three known ones go to bindUnknownItem.
                bindUnknownItem(holder, items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case staticType:
                View staticView = inflater.inflate(R.layout.item_static, parent, false);
                return new StaticItemViewHolder(staticView);
            case dropdownType:
                View dropdownView = inflater.inflate(R.layout.item_drowdown, parent, false);
                return new DropdownItemViewHolder(dropdownView);
            case linkType:
                View linkView = inflater.inflate(R.layout.item_link, parent, false);
                return new LinkItemViewHolder(linkView);
            default:
                break;
        }
        return null;
    }

    /**
     * Empty and protected, so unknown types get content only through a subclass override.
     */
    protected void bindUnknownItem(RecyclerView.ViewHolder viewHolder, PaymentCard paymentCard) {

    }

    private void bindStaticItem(StaticItemViewHolder staticItemViewHolder, PaymentCard paymentCard) {
        // Text is required for either view to be filled; without text, both the title and the
        // details are hidden even when a title exists.
        if (paymentCard.getText() != null && !paymentCard.getText().isEmpty()) {
            LoadingOverlay.setTextOrHide(staticItemViewHolder.getStaticTitleTextView(), paymentCard.getTitle());
            LoadingOverlay.setTextOrHide(staticItemViewHolder.getStaticDetailsTextView(), paymentCard.getText());
        } else {
            staticItemViewHolder.getStaticTitleTextView().setVisibility(View.GONE);
            staticItemViewHolder.getStaticDetailsTextView().setVisibility(View.GONE);
        }

        // Runs after the branch above, so an empty title is hidden even when text is present.
        if (paymentCard.getTitle() == null || paymentCard.getTitle().isEmpty()){
            staticItemViewHolder.getStaticTitleTextView().setVisibility(View.GONE);
        }

    }

    private void bindDropdownItem(DropdownItemViewHolder dropdownItemViewHolder, PaymentCard paymentCard, int position) {
        // Without text, the title is hidden and the details are cleared to an empty string rather
        // than hidden, so the expand and collapse logic below still controls whether the details
        // are visible.
        if (paymentCard.getText() != null && !paymentCard.getText().isEmpty()) {
            LoadingOverlay.setTextOrHide(dropdownItemViewHolder.getDropdownTitleTextView(), paymentCard.getTitle());
            LoadingOverlay.setTextOrHide(dropdownItemViewHolder.getDropdownDetailsTextView(), paymentCard.getText());
        } else {
            dropdownItemViewHolder.getDropdownTitleTextView().setVisibility(View.GONE);
            dropdownItemViewHolder.getDropdownDetailsTextView().setText("");
        }

        // The expanded flag comes from the model, so a recycled holder shows the right state. The
        // collapse path also writes false back to the model.
        if (paymentCard.isExpanded()){
            dropdownItemViewHolder.getDropdownDetailsTextView().setVisibility(View.VISIBLE);
            dropdownItemViewHolder.getDropdownTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_arrow_up,0);
        } else {
            collapseDropdown(dropdownItemViewHolder, position);
        }

    }

    private void bindLinkItem(LinkItemViewHolder linkItemViewHolder, PaymentCard paymentCard) {
        // When the title is null or empty, setTextOrHide is not called and the title view is left
        // as it is.
        if (paymentCard.getTitle() != null && !paymentCard.getTitle().isEmpty()) {
            LoadingOverlay.setTextOrHide(linkItemViewHolder.getLinkTitleTextView(), paymentCard.getTitle());
        }

        // The icon is loaded only when the holder has an icon view and the card has an icon value.
        if (linkItemViewHolder.getIcon() != null && paymentCard.getIcon() != null){
            AppUtils.loadImage(linkItemViewHolder.getIcon().getContext(), paymentCard.getIcon(), linkItemViewHolder.getIcon());
        }

    }

    public class StaticItemViewHolder extends RecyclerView.ViewHolder {

        private TextView staticTitleTextView;
        private TextView staticDetailsTextView;

        public StaticItemViewHolder(@NonNull View itemView) {
            super(itemView);
            staticTitleTextView = itemView.findViewById(R.id.payment_items_title_textview);
            staticDetailsTextView = itemView.findViewById(R.id.payment_items_details_textview);
        }

        private TextView getStaticTitleTextView() {
            return staticTitleTextView;
        }

        private TextView getStaticDetailsTextView() {
            return staticDetailsTextView;
        }
    }

    public class DropdownItemViewHolder extends RecyclerView.ViewHolder{

        private TextView dropdownTitleTextView;
        private TextView dropdownDetailsTextView;

        public DropdownItemViewHolder(@NonNull View itemView) {
            super(itemView);
            dropdownTitleTextView = itemView.findViewById(R.id.payment_items_dropdown_title_textview);
            dropdownDetailsTextView = itemView.findViewById(R.id.payment_items_dropdown_items_textview);

            bindClickListener(itemView);
        }

        private TextView getDropdownTitleTextView() {
            return dropdownTitleTextView;
        }

        private TextView getDropdownDetailsTextView() {
            return dropdownDetailsTextView;
        }

        private void bindClickListener(View view){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){

                    // The position is read at click time; NO_POSITION, which occurs during layout
                    // changes, ends the click without touching the list.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Acts as a toggle: an expanded row collapses, and a collapsed row expands and
                    // logs the analytics click. Collapsing logs nothing.
                    if (items.get(position).isExpanded()){
                        collapseDropdown(DropdownItemViewHolder.this, position);
                    } else {
                        expandDropdown(DropdownItemViewHolder.this, position);
                        // The label is taken from the displayed title view, so it is the text set
                        // during binding.
                        String label = getDropdownTitleTextView().getText().toString();
                        AnalyticsTracker.INSTANCE.logClickEventWithParam("bills_section", "section", label);
                    }
                }
            });
        }
    }

    public class LinkItemViewHolder extends RecyclerView.ViewHolder{

        private TextView linkTitleTextView;
        private SimpleDraweeView icon;

        public LinkItemViewHolder(@NonNull View itemView) {
            super(itemView);
            linkTitleTextView = itemView.findViewById(R.id.payment_items_dropdown_title_textview);
            icon = itemView.findViewById(R.id.link_imageview);

            bindClickListener(itemView);
        }

        private TextView getLinkTitleTextView() {
            return linkTitleTextView;
        }

        private SimpleDraweeView getIcon() {
            return icon;
        }

        private void bindClickListener(View view){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    // The analytics event is logged before the position check, so it is recorded
                    // even when the click is then ignored.
                    String label = getLinkTitleTextView().getText().toString();
                    AnalyticsTracker.INSTANCE.logClickEventWithParam("bills_section", "section", label);

                    int itemPosition = getAdapterPosition();
                    if (itemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PaymentCard paymentCard = items.get(itemPosition);
                    // Navigation needs a non-null action item with an id. The view's context is
                    // cast to MainActivity, so this list must be shown inside that activity.
                    if (paymentCard!= null && paymentCard.getActionItem() != null && paymentCard.getActionItem().getId() != null) {
                        PageNavigator.navigate((MainActivity) view.getContext(), new SimpleActionItem(paymentCard.getActionItem().getId(),
                                paymentCard.getActionItem().getAction()));
                    }
                }
            });
        }
    }

    /**
     * Updates both the views and the model flag, so a later rebind keeps the row collapsed.
     */
    private void collapseDropdown(DropdownItemViewHolder dropdownItemViewHolder, int position){
        dropdownItemViewHolder.getDropdownDetailsTextView().setVisibility(View.GONE);
        dropdownItemViewHolder.getDropdownTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_arrow_down,0);
        items.get(position).setExpanded(false);
    }

    private void expandDropdown(DropdownItemViewHolder dropdownItemViewHolder, int position){
        // Closing every other expanded row first keeps at most one dropdown open. This row's flag
        // is set to true only after that loop has run.
        collapseAllDropdowns();
        dropdownItemViewHolder.getDropdownDetailsTextView().setVisibility(View.VISIBLE);
        dropdownItemViewHolder.getDropdownTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_arrow_up,0);
        items.get(position).setExpanded(true);
    }

    /**
     * Changes only the flags that are set and notifies only those rows. For example, if rows 1 and
     * 4 are expanded, they produce two notifyItemChanged calls, and their rebinds run
     * collapseDropdown.
     */
    public void collapseAllDropdowns(){

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isExpanded()){
                items.get(i).setExpanded(false);
                // The rebind reads the cleared flag and updates the arrow and details visibility
                // of rows that are not the one being clicked.
                notifyItemChanged(i);
            }
        }
    }
}
