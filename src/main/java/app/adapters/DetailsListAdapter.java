/*
 * Shows the details of an info dialog as a RecyclerView with three kinds of rows, chosen by each
 * detail's type string: plain text, expandable sections and links. getItemViewType maps the type
 * to a layout, and onBindViewHolder checks the same strings again before filling the row. Sections
 * work as an accordion: the expanded flag lives on each InfoDetail, expanding one clears the
 * others and asks the adapter to rebind them, and binding reads the flag back so recycled rows
 * show the right state. When the details list is non-null, the adapter reports one row more than
 * there are details; that last row gets the static layout and no content.
 */
package app.adapters;

import app.ui.LoadingOverlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;
import app.core2.DialogNavigator;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.InfoDialogResponse;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import listeners.TermsSectionListener;

import details.InfoDetail;
import details.QueryParam;

import java.util.List;

public class DetailsListAdapter extends RecyclerView.Adapter<DetailsListAdapter.DetailsViewHolder> {

    /**
     * View types returned by getItemViewType and inflated in onCreateViewHolder; any other value
     * falls back to the static layout.
     */
    private final static int VIEW_TYPE_STATIC = 0;
    private final static int VIEW_TYPE_SECTION = 1;
    private final static int VIEW_TYPE_LINK = 2;
    /**
     * Taken from the dialog at construction; the adapter writes each section's expanded flag back
     * into these same objects.
     */
    private List<InfoDetail> details;
    /**
     * Optional; it is told a section's position right after that section is expanded.
     */
    private TermsSectionListener termsSectionExpanded;
    private Context context;
    /**
     * Passed on to nested link adapters and to AppUtils.openUrl for link rows.
     */
    private DialogNavigator dialogManager;

    public DetailsListAdapter(InfoDialogResponse.InfoDialog2 infoDialog, TermsSectionListener termsSectionListener, DialogNavigator dialogManager, Context context) {
        this.details = infoDialog.getDetails();
        this.termsSectionExpanded = termsSectionListener;
        this.dialogManager = dialogManager;
        this.context = context;
    }

    /**
     * Fields stay null for views the inflated layout lacks, so static and link rows have no
     * section views, and the toggle listener is skipped for them.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView followingLinksList;
        private CustomFontTextView mainTextTextView;
        private CustomFontTextView linkTextView;
        private CustomFontTextView sectionTitleTextView;
        private CustomFontTextView sectionTextTextView;

        public DetailsViewHolder(View view) {
            super(view);
            sectionTitleTextView = view.findViewById(R.id.detailsSectionTitleTextView);
            sectionTextTextView = view.findViewById(R.id.detailsSectionTextTextView);
            mainTextTextView = view.findViewById(R.id.mainTextTextView);
            linkTextView = view.findViewById(R.id.linkTextTextView);
            followingLinksList = view.findViewById(R.id.followingLinksList);
            // Only section rows hold the nested links list, which needs a layout manager before an
            // adapter can show anything.
            if (followingLinksList != null) {
                followingLinksList.setLayoutManager(new LinearLayoutManager(context));
            }

            setupToggleListener();
        }

        private void setupToggleListener() {
            if (sectionTitleTextView == null) {
                return;
            }
            sectionTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; a holder being removed reports
                    // NO_POSITION and the click is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }

                    InfoDetail currentSection = details.get(pos);
                    // Toggles the section: an expanded one collapses, and a collapsed one expands
                    // and then notifies the listener; collapsing doesn't notify it.
                    if (currentSection.isExpanded()) {
                        collapseItem(pos);
                    } else {
                        expandItem(pos);
                        if (termsSectionExpanded != null) {
                            termsSectionExpanded.onSectionExpanded(getAdapterPosition());
                        }
                    }
                }
            });
        }

        public void collapseAll() {
            // Clears the flag on every expanded detail and calls notifyItemChanged for just those
            // rows, so their views collapse when onBindViewHolder reruns; rows already collapsed
            // are left alone.
            for (int i = 0; i < details.size(); i++) {
                if (details.get(i).isExpanded()) {
                    details.get(i).setExpanded(false);
                    notifyItemChanged(i);
                }
            }
        }

        public void collapseItem(int position) {
            // Updates this holder's views directly as well as the flag, because it is called both
            // from a click and from binding, and neither is followed by a rebind of this row.
            sectionTextTextView.setVisibility(View.GONE);
            followingLinksList.setVisibility(View.GONE);
            sectionTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_kb_arrow_down, 0);
            details.get(position).setExpanded(false);
        }

        public void expandItem(int position) {
            // collapseAll must run before the flag is set: in the reverse order it would clear
            // this section's own flag and rebind the row as collapsed. The clicked section is
            // still collapsed at this point, so it isn't among the rows collapseAll notifies.
            collapseAll();
            details.get(position).setExpanded(true);
            sectionTextTextView.setVisibility(View.VISIBLE);
            followingLinksList.setVisibility(View.VISIBLE);
            sectionTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_kb_arrow_up, 0);
        }
    }


    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        // The extra last row, at position details.size(), has no detail and keeps its inflated
        // layout unchanged.
        if (position >= details.size()) {
            return;
        }

        DetailsListAdapter.DetailsViewHolder viewHolder = holder;
        InfoDetail item = details.get(position);
        if (item != null) {
            // The type strings here must match those in getItemViewType, since each block uses
            // views that only its own layout contains.
            if (item.getType().equals("static") && item.getText() != null) {
                LoadingOverlay.setTextOrHide(viewHolder.mainTextTextView, item.getText());
            }

            if (item.getType().equals("dropdown") && item.getText() != null && item.getTitle() != null) {
                viewHolder.sectionTitleTextView.setText(item.getTitle());
                LoadingOverlay.setTextOrHide(viewHolder.sectionTextTextView, item.getText());
                // A null or empty link list clears any adapter on the nested list.
                if (item.getLinks() != null && item.getLinks().size() > 0) {
                    // A new LinkAdapter is built on every bind from this section's links and
                    // shares the adapter's dialog navigator and context.
                    LinkAdapter linkAdapter = new LinkAdapter(item.getLinks(), dialogManager, context);
                    viewHolder.followingLinksList.setAdapter(linkAdapter);
                } else {
                    viewHolder.followingLinksList.setAdapter(null);
                }
                // Reads the stored flag back: true reopens the section's views, and false goes
                // through collapseItem, which is how rows notified by collapseAll end up closed.
                if (item.isExpanded()) {
                    viewHolder.sectionTextTextView.setVisibility(View.VISIBLE);
                    viewHolder.followingLinksList.setVisibility(View.VISIBLE);
                    viewHolder.sectionTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_kb_arrow_up, 0);
                } else {
                    viewHolder.collapseItem(position);
                }
            }

            if (item.getType().equals("link") && item.getLink() != null && item.getTitle() != null) {
                // Appends each parameter as key=value followed by '&': base B with params (a, 1)
                // and (b, 2) gives B?a=1&b=2&, a non-null empty list gives B?, and a null list
                // leaves B unchanged.
                StringBuilder baseUrl = new StringBuilder(item.getLink().getBaseUrl());
                if (item.getLink().getParams() != null) {
                    baseUrl.append("?");
                    for (QueryParam queryParam : item.getLink().getParams()) {
                        baseUrl.append(String.format("%s=%s&", queryParam.getKey(), queryParam.getValue()));
                    }
                }

                // Captured as a final local so the click listener opens the URL built during this
                // bind.
                final String url = baseUrl.toString();
                viewHolder.linkTextView.setText(item.getTitle());
                viewHolder.linkTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openUrl(context, url, dialogManager);
                    }
                });
            }
        }
        // The trailing item gets extra bottom padding
        if (position == getItemCount() - 1) {
            int bottomPadding = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.margin5);
            holder.itemView.setPadding(0, holder.itemView.getPaddingTop(), 0, bottomPadding);
        }
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        switch (type) {
            case VIEW_TYPE_STATIC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_details_list_item, parent, false);
                break;
            case VIEW_TYPE_SECTION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_details_list_item_view, parent, false);
                break;
            case VIEW_TYPE_LINK:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_details_list_item_link, parent, false);
                break;
            // Unknown view types use the static layout, matching the default in getItemViewType.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_details_list_item, parent, false);
        }
        return new DetailsListAdapter.DetailsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Without a details list the adapter is empty, with no extra row either.
        if (details == null) {
            return 0;
        }
        // One extra item after the details
        return details.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra row past the details uses the static layout.
        if (position >= details.size()) {
            return VIEW_TYPE_STATIC;
        }
        InfoDetail item = details.get(position);
        if (item != null) {
            // A null item, or any type other than dropdown or link (static included), maps to the
            // static layout.
            switch (item.getType()) {
                case "dropdown":
                    return VIEW_TYPE_SECTION;
                case "link":
                    return VIEW_TYPE_LINK;
            }
        }
        return VIEW_TYPE_STATIC;
    }
}
