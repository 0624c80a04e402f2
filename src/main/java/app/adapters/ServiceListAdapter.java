/*
 * Shows message cards in three layouts chosen by each card's type text: static cards with a title
 * and details, dropdown cards that expand to show their details, and link cards. getItemViewType
 * maps the type to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder and fills it. Dropdown expansion is stored on each card, so it
 * survives recycling. Expanding one card collapses every other expanded card and posts a change
 * for it. A tap on a link card passes the card action's title to AppUtils.openUrl.
 */
package app.adapters;

import app.ui.LoadingOverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;
import app.core2.DialogNavigator;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.MessageCard;

import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MessageCard> serviceList;
    /**
     * View type ids; getItemViewType returns one of these or -1, and onCreateViewHolder and
     * onBindViewHolder switch on the same values.
     */
    private final int STATIC_TYPE = 1;
    private final int DROPDOWN_TYPE = 2;
    private final int LINK_TYPE = 3;
    /**
     * Used only when a link card is tapped, passed on to AppUtils.openUrl.
     */
    private final DialogNavigator dialogManager;

    public ServiceListAdapter(List<MessageCard> serviceList, DialogNavigator dialogManager) {
        this.serviceList = serviceList;
        this.dialogManager = dialogManager;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never asks for view types or binds against
        // it.
        return serviceList == null ? 0 : serviceList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Surrounding whitespace is trimmed, but the match is case-sensitive, so "Link" gives -1.
        // For -1, onCreateViewHolder returns an empty row and onBindViewHolder binds nothing.
        String contentType = serviceList.get(position).getType().trim();
        // getType() must be non-null for every card, since trim() is called on it.
        switch (contentType) {
            case "dropdown":
                return DROPDOWN_TYPE;
            case "static":
                return STATIC_TYPE;
            case "link":
                return LINK_TYPE;
            default:
                return -1;
        }
    }

    /**
     * Each cleared card gets notifyItemChanged, and its rebind goes through bindDropdown, which
     * collapses that holder's views.
     */
    public void collapseExpandedItems() {
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).getExpanded()) {
                serviceList.get(i).setExpanded(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * The chevron is the title's right compound drawable; 0 on the other sides leaves no drawable
     * there.
     */
    private void collapseItem(final DropdownViewHolder holder, int position) {
        holder.dropdownDetailsTextView.setVisibility(View.GONE);
        holder.dropdownTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
        serviceList.get(position).setExpanded(false);
    }

    private void expandItem(final DropdownViewHolder holder, int position) {
        // Runs before this card's flag is set, so only the other cards are cleared and rebound.
        collapseExpandedItems();
        holder.dropdownDetailsTextView.setVisibility(View.VISIBLE);
        holder.dropdownTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
        serviceList.get(position).setExpanded(true);
    }

    private void bindDropdown(DropdownViewHolder holder, MessageCard messageCard, int position) {
        // Title and details are both written only when the details text is non-empty; otherwise
        // both are cleared.
        if (!(messageCard.getText() == null || messageCard.getText().isEmpty())) {
            LoadingOverlay.setText(holder.dropdownTitleTextView, messageCard.getTitle());
            LoadingOverlay.setText(holder.dropdownDetailsTextView, messageCard.getText());
        } else {
            // Clearing stops a recycled holder from keeping a previous card's text.
            holder.dropdownTitleTextView.setText("");
            holder.dropdownDetailsTextView.setText("");
        }
        if (messageCard.getExpanded()) {
            // Expanded state is applied directly rather than through expandItem, which would call
            // collapseExpandedItems and post item changes during binding.
            holder.dropdownDetailsTextView.setVisibility(View.VISIBLE);
            holder.dropdownTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
        } else {
            collapseItem(holder, position);
        }
    }

    private void bindLink(LinkViewHolder holder, MessageCard messageCard) {
        if (!(messageCard.getTitle() == null || messageCard.getTitle().isEmpty())) {
            LoadingOverlay.setText(holder.linkTitleTextView, messageCard.getTitle());
        }
    }

    private void bindStatic(StaticViewHolder holder, MessageCard messageCard) {
        // The title is written only when the details text is non-empty, while its visibility below
        // depends only on the title.
        if (!(messageCard.getText() == null || messageCard.getText().isEmpty())) {
            LoadingOverlay.setText(holder.staticDetailsTextView, messageCard.getText());
            LoadingOverlay.setText(holder.staticTitleTextView, messageCard.getTitle());
        }
        // The title is hidden when empty and shown otherwise.
        if (messageCard.getTitle() == null || messageCard.getTitle().isEmpty()) {
            holder.staticTitleTextView.setVisibility(View.GONE);
        } else {
            holder.staticTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own view type keeps each cast matched to the holder built for
        // it; placeholder holders for -1 fall to default.
        switch (holder.getItemViewType()) {
            case STATIC_TYPE:
                bindStatic((StaticViewHolder) holder, serviceList.get(position));
                break;
            case DROPDOWN_TYPE:
                bindDropdown((DropdownViewHolder) holder, serviceList.get(position), position);
                break;
            case LINK_TYPE:
                bindLink((LinkViewHolder) holder, serviceList.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case STATIC_TYPE:
                View staticLayout = inflater.inflate(R.layout.item_static_card, parent, false);
                return new StaticViewHolder(staticLayout);
            case DROPDOWN_TYPE:
                View dropdownLayout = inflater.inflate(R.layout.item_dropdown_card, parent, false);
                return new DropdownViewHolder(dropdownLayout);
            case LINK_TYPE:
                View linkLayout = inflater.inflate(R.layout.item_clickable_card, parent, false);
                return new LinkViewHolder(linkLayout);
        }
        // A placeholder holder wrapping a bare View for -1 or any other unknown type; the
        // anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    public class DropdownViewHolder extends RecyclerView.ViewHolder {

        private final TextView dropdownTitleTextView;
        private final TextView dropdownDetailsTextView;

        public DropdownViewHolder(final View itemView) {
            super(itemView);

            dropdownTitleTextView = itemView.findViewById(R.id.imd_title_text);
            dropdownDetailsTextView = itemView.findViewById(R.id.imd_details_text);
            setupClickListener(itemView);
        }

        private void setupClickListener(View itemView) {
            itemView.setOnClickListener(v -> onDropdownClick(v));
        }

        private void onDropdownClick(View v) {
            // The position is read at click time because the holder is reused across cards;
            // NO_POSITION means the holder no longer maps to an item.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Toggles the views and the flag directly without notifying this position; expandItem
            // posts changes only for the other cards.
            if (serviceList.get(position).getExpanded()) {
                collapseItem(DropdownViewHolder.this, position);
            } else {
                expandItem(DropdownViewHolder.this, position);
            }
        }
    }

    public class LinkViewHolder extends RecyclerView.ViewHolder {

        private final TextView linkTitleTextView;

        public LinkViewHolder(final View itemView) {
            super(itemView);
            linkTitleTextView = itemView.findViewById(R.id.imd_title_text);
            setupClickListener(itemView);
        }

        private void setupClickListener(View itemView) {
            itemView.setOnClickListener(v -> onLinkClick(v));
        }

        private void onLinkClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Each step of the chain is null-checked; the action's title, not the card title, is
            // what gets opened.
            if (!(serviceList.get(position) == null || serviceList.get(position).getAction() == null || serviceList.get(position).getAction().getTitle() == null)) {
                String messageCardUri = serviceList.get(position).getAction().getTitle();
                AppUtils.openUrl(view.getContext(), messageCardUri, dialogManager);
            }
        }
    }

    /**
     * Static because it has no click handling and needs nothing from the adapter.
     */
    public static class StaticViewHolder extends RecyclerView.ViewHolder {

        private final TextView staticTitleTextView;
        private final TextView staticDetailsTextView;

        public StaticViewHolder(View itemView) {
            super(itemView);
            staticTitleTextView = itemView.findViewById(R.id.isc_title_text);
            staticDetailsTextView = itemView.findViewById(R.id.isc_details_text);
        }
    }
}
