/*
 * Shows a service's details as a RecyclerView with three row kinds, chosen by each detail's visual
 * type. Static rows show a title and text, dropdown rows open and close their text on tap, and
 * link rows navigate to an action on tap. getItemViewType maps the trimmed visual type to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches to a bind
 * method by the holder's type. Dropdown state lives in each ServiceDetail's expanded flag rather
 * than in the views, so it survives recycling. Expanding one dropdown first collapses every other,
 * so at most one stays open.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.DialogNavigator;
import app.core2.PageNavigator;
import app.ui.LoadingOverlay;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.ServiceDetail;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Adapter for the service detail list with static, dropdown and link items
 */
public class ServiceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * View type codes returned by getItemViewType; any visual type other than these three maps to
     * -1 instead.
     */
    private final int STATIC_TYPE = 1;

    private final int DROPDOWN_TYPE = 2;

    private final int LINK_TYPE = 3;

    private List<ServiceDetail> serviceList;

    private DialogNavigator dialogManager;

    /**
     * Constructor
     *
     * @param serviceList
     *         the service details to be displayed
     * @param dialogeManager
     *         the dialog manager
     */
    public ServiceAdapter2 (List<ServiceDetail> serviceList, DialogNavigator dialogeManager)
    {
        this.serviceList = serviceList;
        this.dialogManager = dialogeManager;
    }

    /**
     * Dropdown holder class
     */
    public class DropdownViewHolder extends RecyclerView.ViewHolder
    {

        private TextView dropdownTitleTextView;

        private TextView dropdownDetailsTextView;

        public DropdownViewHolder (final View dropdownView)
        {
            super(dropdownView);
            dropdownTitleTextView = (CustomFontTextView) dropdownView.findViewById(R.id.service_title);
            dropdownDetailsTextView = (CustomFontTextView) dropdownView.findViewById(R.id.service_details);
            setupClickListener(dropdownView);
        }

        private void setupClickListener (View view)
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    // Despite its name, clickCount holds the row's adapter position. NO_POSITION
                    // means the row is being removed or is not yet laid out, so the tap is
                    // ignored.
                    int clickCount = getAdapterPosition();
                    if (clickCount == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    // The expanded flag stored in the list, not what the views currently show,
                    // decides whether this tap opens or closes the row.
                    if (serviceList.get(clickCount).getExpanded())
                    {
                        collapseDropdown(DropdownViewHolder.this, clickCount);
                    }
                    else
                    {
                        expandDropdown(DropdownViewHolder.this, clickCount);
                    }
                }
            });
        }
    }

    /**
     * Binds dropdown view data
     *
     * @param holder
     *         the dropdown holder
     * @param serviceDetail
     *         the service detail shown by the holder
     * @param position
     *         the position of the item
     */
    private void bindDropdownItem (final DropdownViewHolder holder, ServiceDetail serviceDetail, int position)
    {

        // Title and text are written only when they are non-empty. The details view stays in the
        // layout either way and is only shown while expanded.
        if (serviceDetail.getTitle() != null && !serviceDetail.getTitle().isEmpty())
        {
            LoadingOverlay.setText(holder.dropdownTitleTextView, serviceDetail.getTitle());
        }

        if (serviceDetail.getText() != null && !serviceDetail.getText().isEmpty())
        {
            LoadingOverlay.setText(holder.dropdownDetailsTextView, serviceDetail.getText());
        }

        // An expanded detail shows its text with an up arrow. Otherwise collapseDropdown hides the
        // text and shows a down arrow; it also writes false to a flag that is already false.
        if (serviceDetail.getExpanded())
        {
            holder.dropdownDetailsTextView.setVisibility(View.VISIBLE);
            holder.dropdownTitleTextView
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
        else
        {
            collapseDropdown(holder, position);
        }
    }

    /**
     * Link holder class
     */
    public class LinkViewHolder extends RecyclerView.ViewHolder
    {

        private TextView linkTitleTextView;

        public LinkViewHolder (final View linkView)
        {
            super(linkView);
            linkTitleTextView = (CustomFontTextView) linkView.findViewById(R.id.service_title);
            setupClickListener(linkView);
        }

        private void setupClickListener (View view)
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View view)
                {
                    // The position is read at tap time; NO_POSITION means the row is leaving or
                    // not laid out, so nothing happens.
                    int clickCount = getAdapterPosition();
                    if (clickCount == RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    ServiceDetail serviceDetail = serviceList.get(clickCount);

                    // Navigation happens only when the detail has an action item with a non-null
                    // id; that id and its action are copied into a new SimpleActionItem. The cast
                    // requires the row's context to be a MainActivity.
                    if (serviceDetail != null
                            && serviceDetail.getActionItem() != null
                            && serviceDetail.getActionItem().getId() != null)
                    {
                        PageNavigator.navigate((MainActivity)view.getContext(), new SimpleActionItem(
                                serviceDetail.getActionItem().getId(),
                                serviceDetail.getActionItem().getAction()));
                    }
                }
            });
        }
    }

    /**
     * Binds link view data
     *
     * @param holder
     *         the link holder
     * @param serviceDetail
     *         the service detail shown by the holder
     */
    private void bindLinkItem (final LinkViewHolder holder, ServiceDetail serviceDetail)
    {
        if (serviceDetail.getTitle() != null && !serviceDetail.getTitle().isEmpty())
        {
            LoadingOverlay.setText(holder.linkTitleTextView, serviceDetail.getTitle());
        }
    }

    /**
     * Binds static view data
     *
     * @param holder
     *         the static holder
     * @param serviceDetail
     *         the service detail shown by the holder
     */
    private void bindStaticItem (final StaticViewHolder holder, ServiceDetail serviceDetail)
    {

        if (serviceDetail.getTitle() != null && !serviceDetail.getTitle().isEmpty())
        {
            LoadingOverlay.setText(holder.staticTitleTextView, serviceDetail.getTitle());
        }

        if (serviceDetail.getText() != null && !serviceDetail.getText().isEmpty())
        {
            LoadingOverlay.setText(holder.staticDetailsTextView, serviceDetail.getText());
        }

        // The title view is hidden when the title is null or empty, so a static row can show just
        // its text.
        if (serviceDetail.getTitle() == null || serviceDetail.getTitle().isEmpty())
        {
            holder.staticTitleTextView.setVisibility(View.GONE);
        }
        else
        {
            holder.staticTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses dropdown item
     *
     * @param holder
     *         the dropdown holder
     * @param position
     *         the position of the item
     */
    private void collapseDropdown (final DropdownViewHolder holder, int position)
    {
        // Besides resetting the views, this clears the flag in the list, so the row stays
        // collapsed when it is bound again.
        holder.dropdownDetailsTextView.setVisibility(View.GONE);
        holder.dropdownTitleTextView
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        serviceList.get(position).setExpanded(false);
    }

    /**
     * Expands dropdown item
     *
     * @param holder
     *         the dropdown holder
     * @param position
     *         the position of the item
     */
    private void expandDropdown (final DropdownViewHolder holder, int position)
    {
        // collapseAll runs first: it clears every expanded flag and asks for those rows to be
        // rebound, which shows them collapsed. This row's flag is set afterwards, so it is the
        // only one left true. For example, with row 2 open, tapping row 5 clears and rebinds row
        // 2, then marks row 5 expanded.
        collapseAll();
        holder.dropdownDetailsTextView.setVisibility(View.VISIBLE);
        holder.dropdownTitleTextView
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        serviceList.get(position).setExpanded(true);
    }

    /**
     * Collapses all items
     */
    public void collapseAll ()
    {
        // Only rows whose flag was true are notified, so one open row costs one rebind, and
        // nothing is rebound when all rows are closed.
        for (int i = 0; i < serviceList.size(); i++)
        {
            if (serviceList.get(i).getExpanded())
            {
                serviceList.get(i).setExpanded(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Static holder class
     */
    public class StaticViewHolder extends RecyclerView.ViewHolder
    {

        private TextView staticTitleTextView;

        private TextView staticDetailsTextView;

        /**
         * Static rows get no click listener; they only display data.
         */
        public StaticViewHolder (final View staticView)
        {
            super(staticView);
            staticTitleTextView = (CustomFontTextView) staticView.findViewById(2131363752);
            staticDetailsTextView = (CustomFontTextView) staticView.findViewById(2131363751);
        }
    }

    @Override
    public int getItemCount ()
    {
        // A null list counts as empty, so no rows are shown.
        return serviceList == null ? 0 : serviceList.size();
    }

    @Override
    public int getItemViewType (int position)
    {
        // Surrounding spaces in the visual type are ignored, but matching is case-sensitive. For
        // example, " dropdown " maps to DROPDOWN_TYPE, while "Dropdown" maps to -1.
        switch (serviceList.get(position).getVisualType().trim())
        {
            case "static":
                return STATIC_TYPE;
            case "dropdown":
                return DROPDOWN_TYPE;
            case "link":
                return LINK_TYPE;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Dispatches on the holder's own view type, fixed when onCreateViewHolder built it, so
        // each cast matches the holder class created for that type.
        int type = holder.getItemViewType();
        switch (type)
        {
            case DROPDOWN_TYPE:
                bindDropdownItem((DropdownViewHolder) holder, serviceList.get(position), position);
                break;
            case LINK_TYPE:
                bindLinkItem((LinkViewHolder) holder, serviceList.get(position));
                break;
            case STATIC_TYPE:
                bindStaticItem((StaticViewHolder) holder, serviceList.get(position));
                break;
            // Rows of an unknown type have nothing to bind.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType)
    {

        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each view type gets its own layout and holder class; the dropdown and link holder
        // constructors attach their click listeners.
        switch (viewType)
        {
            case DROPDOWN_TYPE:
                view = inflater.inflate(R.layout.item_collapsing_menu_item, parent, false);
                return new DropdownViewHolder(view);
            case LINK_TYPE:
                view = inflater.inflate(R.layout.item_service_detail_link, parent, false);
                return new LinkViewHolder(view);
            case STATIC_TYPE:
                view = inflater.inflate(R.layout.item_service_detail_static, parent, false);
                return new StaticViewHolder(view);
            default:
                break;
        }
        // Any other visual type gets an empty row, which onBindViewHolder leaves unbound.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

}
