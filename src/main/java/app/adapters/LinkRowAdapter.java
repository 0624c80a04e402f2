/*
 * Renders two-column rows of SubscriberLink cells for one section. A "text" cell shows plain text
 * in the colour the layout gave it and has no listeners. A "link" cell shows accent-coloured text.
 * Clicking a link cell or giving it focus sends the section name and action type to the
 * SectionClickListener, then navigates through PageNavigator with the link's action. Each holder
 * records its default text colours when it is created, so a recycled cell can go back from link
 * styling.
 */
package app.adapters;

import app.ui.LoadingOverlay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.subscriber.SubscriberLink;
import app.subscriber.SubscriberTableRow;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.core2.PageNavigator;

import app.listeners.SectionClickListener;

import java.util.List;

public class LinkRowAdapter extends RecyclerView.Adapter<LinkRowAdapter.LinkRowViewHolder> {

    private Context context;
    private List<SubscriberTableRow> items;
    private SectionClickListener subscriberListener;
    /**
     * Sent as the section name with every link report from this adapter.
     */
    private String sectionName;

    LinkRowAdapter(List<SubscriberTableRow> items, String sectionName, Context context, SectionClickListener subscriberListener) {
        this.items = items;
        this.sectionName = sectionName;
        this.context = context;
        this.subscriberListener = subscriberListener;
    }

    @Override
    public LinkRowAdapter.LinkRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_link, parent, false);

        return new LinkRowAdapter.LinkRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkRowAdapter.LinkRowViewHolder holder, int position) {
        // Guards against a position beyond the current list, which binds nothing.
        if (position >= items.size()) {
            return;
        }
        SubscriberTableRow item = items.get(position);
        if (item != null) {
            SubscriberLink leftLink = item.getColLeft();
            SubscriberLink rightLink = item.getColRight();
            // Both columns are read without a null check. A cell with any other visual type is
            // left as the recycled holder last showed it.
            if ("text".equals(leftLink.getVisualType())) {
                LoadingOverlay.setTextOrHide(holder.getLeftTextView(), leftLink.getText());
                // The default colours are restored and the listeners removed, so a cell recycled
                // from a link neither stays accent-coloured nor reacts to clicks.
                holder.getLeftTextView().setTextColor(holder.leftDefaultColors);
                holder.getLeftTextView().setOnClickListener(null);
                holder.getLeftTextView().setOnFocusChangeListener(null);
            } else if ("link".equals(leftLink.getVisualType())) {
                // Made visible explicitly because setTextOrHide on an earlier text binding may
                // have hidden the view.
                holder.getLeftTextView().setVisibility(View.VISIBLE);
                holder.getLeftTextView().setText(leftLink.getText());
                holder.getLeftTextView().setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.getLeftTextView().setOnClickListener(createClickListener(leftLink, sectionName));
                holder.getLeftTextView().setOnFocusChangeListener(createFocusListener(leftLink, sectionName));
            }

            if ("text".equals(rightLink.getVisualType())) {
                LoadingOverlay.setTextOrHide(holder.getRightTextView(), rightLink.getText());
                holder.getRightTextView().setTextColor(holder.rightDefaultColors);
                holder.getRightTextView().setOnClickListener(null);
                holder.getRightTextView().setOnFocusChangeListener(null);
            } else if ("link".equals(rightLink.getVisualType())) {
                holder.getRightTextView().setVisibility(View.VISIBLE);
                holder.getRightTextView().setText(rightLink.getText());
                holder.getRightTextView().setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.getRightTextView().setOnClickListener(createClickListener(rightLink, sectionName));
                holder.getRightTextView().setOnFocusChangeListener(createFocusListener(rightLink, sectionName));
            }

        }
    }

    /**
     * Each call builds a new listener that captures the cell's link and the section name.
     */
    private View.OnClickListener createClickListener(SubscriberLink subscriberLink, String sectionName) {
        return (View view) -> onLinkClicked(subscriberLink, sectionName, view);
    }

    private View.OnFocusChangeListener createFocusListener(SubscriberLink subscriberLink, String sectionName) {
        return (View view, boolean hasFocus) -> onLinkFocusChanged(subscriberLink, sectionName, view, hasFocus);
    }

    private void onLinkClicked(SubscriberLink link, String sectionName, View view) {
        notifyLinkSelected(link, sectionName);

    }

    /**
     * Gaining focus acts like a click, so moving focus onto a link cell navigates. Losing focus
     * does nothing.
     */
    private void onLinkFocusChanged(SubscriberLink link, String sectionName, View view, boolean hasFocus) {
        if (hasFocus) {
            notifyLinkSelected(link, sectionName);
        }
    }

    /**
     * The listener is called without a null check, and the cast needs context to be a
     * MainActivity.
     */
    private void notifyLinkSelected(SubscriberLink link, String sectionName) {
        subscriberListener.onLinkClicked(sectionName, link.getActionType());
        SimpleActionItem actionItem = new SimpleActionItem(link.getActionType(), link.getAction());
        PageNavigator.navigate((MainActivity) context, actionItem);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class LinkRowViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView leftTextView;
        private CustomFontTextView rightTextView;
        private ColorStateList leftDefaultColors;
        private ColorStateList rightDefaultColors;

        LinkRowViewHolder(View itemView) {
            super(itemView);
            leftTextView = itemView.findViewById(R.id.left_text_view);
            rightTextView = itemView.findViewById(R.id.right_text_view);
            // Read right after inflation, before any binding changes them, so these are the
            // layout's own colours.
            leftDefaultColors = leftTextView.getTextColors();
            rightDefaultColors = rightTextView.getTextColors();
        }

        CustomFontTextView getLeftTextView() {
            return leftTextView;
        }

        CustomFontTextView getRightTextView() {
            return rightTextView;
        }
    }
}
