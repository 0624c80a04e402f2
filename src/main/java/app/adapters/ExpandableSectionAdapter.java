/*
 * Shows subscriber info items as rows whose title carries a name, a plain or styled value, an icon
 * and an optional badge. The item's type picks how the row behaves. Dropdown rows show or hide a
 * nested list built by SubscriberItemAdapter from the item's body. Link rows navigate through
 * PageNavigator. Static rows show no arrow or body and drop the title's and text views' listeners.
 * The expanded flag is stored on the SubscriberItem through setExpanded, so a rebound row reopens
 * in its last state. On dropdown rows, gaining focus toggles the row just as a click does.
 */
package app.adapters;

import app.ui.LoadingOverlay;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;
import app.core2.PageNavigator;
import app.subscriber.ItemTitle;
import app.subscriber.SubscriberInfoResponse.SubscriberInfoResult;
import app.subscriber.SubscriberItem;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.listeners.SectionClickListener;

import java.util.List;

public class ExpandableSectionAdapter extends RecyclerView.Adapter<ExpandableSectionAdapter.SectionViewHolder> {

    private Context context;
    private List<SubscriberItem> items;
    private SectionClickListener subscriberListener;
    /**
     * Pixel size read once from a dimension resource. It is reapplied to the plain value view on
     * every plain bind.
     */
    private float defaultTextSize;


    public ExpandableSectionAdapter(SubscriberInfoResult subscriberInfoResult, SectionClickListener subscriberListener, Context context) {
        this.subscriberListener = subscriberListener;
        this.context = context;
        this.items = subscriberInfoResult.getItems();
        defaultTextSize = context.getResources().getDimension(2131166695);
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expandable_section, parent, false);

        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        // Guards against a position beyond the current list, which binds nothing.
        if (position >= items.size()) {
            return;
        }
        SubscriberItem item = items.get(position);
        if (item != null) {
            ItemTitle title = item.getTitle();
            if (title != null) {
                holder.nameTextView.setText(title.getName());
                // A null or "normal" style uses the plain view through setTextOrHide. Any other
                // style uses the styled view, coloured success for "active" and maya_blue for
                // "inactive". Other styles keep the colour the recycled view already had.
                if (title.getValueStyle() == null || "normal".equals(title.getValueStyle())) {
                    holder.valueTextView.setVisibility(View.VISIBLE);
                    holder.styleValueTextView.setVisibility(View.GONE);
                    holder.valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    LoadingOverlay.setTextOrHide(holder.valueTextView, title.getValue());
                } else {
                    holder.valueTextView.setVisibility(View.GONE);
                    holder.styleValueTextView.setVisibility(View.VISIBLE);
                    holder.styleValueTextView.setText(title.getValue());
                    if ("active".equals(title.getValueStyle())) {
                        holder.styleValueTextView.setTextColor(context.getResources().getColor(R.color.success));
                    } else if ("inactive".equals(title.getValueStyle())) {
                        holder.styleValueTextView.setTextColor(context.getResources().getColor(R.color.maya_blue));
                    }
                }
                AppUtils.loadImage(context, title.getIcon(), holder.iconImageView);
                // getShowBadge is a Boolean, and null counts as false.
                if (title.getShowBadge() != null && title.getShowBadge()) {
                    holder.badgeImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeImageView.setVisibility(View.GONE);
                }
            }
            if ("dropdown".equals(item.getType())) {
                holder.arrowImageView.setVisibility(View.VISIBLE);
                // Restores the stored expanded flag, which sets the arrow and the body visibility
                // to match.
                if (item.isExpanded()) {
                    holder.expand(position);
                } else {
                    holder.collapse(position);
                }
                // The listeners capture the item and the bind-time position. Both stay fixed until
                // the row is bound again.
                View.OnClickListener onClickListener = view -> onDropdownClicked(item, holder, position, view);
                View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> onDropdownFocusChanged(item, holder, position, view, hasFocus);
                holder.titleLayout.setOnClickListener(onClickListener);
                holder.nameTextView.setOnClickListener(onClickListener);
                holder.nameTextView.setOnFocusChangeListener(onFocusChangeListener);
                holder.valueTextView.setOnClickListener(onClickListener);
                holder.valueTextView.setOnFocusChangeListener(onFocusChangeListener);
                holder.styleValueTextView.setOnClickListener(onClickListener);
                holder.styleValueTextView.setOnFocusChangeListener(onFocusChangeListener);
                // With no body the nested list gets no adapter, so expanding shows an empty area.
                if (item.getBody() != null) {

                    SubscriberItemAdapter bodyAdapter = new SubscriberItemAdapter(item, context, subscriberListener);
                    holder.bodyRecyclerView.setAdapter(bodyAdapter);

                } else {
                    holder.bodyRecyclerView.setAdapter(null);
                }

            } else if("link".equals(item.getType())&& context != null) {
                holder.arrowImageView.setVisibility(View.VISIBLE);
                holder.arrowImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_right_24dp));
                holder.bodyRecyclerView.setVisibility(View.GONE);
                // Clearing first removes focus listeners left by a dropdown binding, because
                // bindLinkListeners sets click and touch listeners but no focus listeners.
                clearTextViewListeners(holder);
                bindLinkListeners(holder, item);
            } else if("static".equals(item.getType())){
                // Static rows hide the arrow and the body and drop the title's and text views' listeners.
                holder.arrowImageView.setVisibility(View.GONE);
                holder.titleLayout.setOnClickListener(null);
                clearTextViewListeners(holder);
                holder.bodyRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Selected views do nothing. Otherwise the title name is reported and the item's action type
     * and action are passed to PageNavigator, which needs context to be a MainActivity.
     */
    private void onRowClicked(SubscriberItem item, View view) {
        if (!view.isSelected()) {
            subscriberListener.onSectionLinkClicked(item.getTitle().getName());
            SimpleActionItem actionItem = new SimpleActionItem(item.getActionType(), item.getAction());
            PageNavigator.navigate((MainActivity) context, actionItem);
        }
    }

    /**
     * On ACTION_DOWN the view asks for focus. Returning false lets the touch go on to normal click
     * handling.
     */
    private static boolean focusOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.requestFocus();
        }
        return false;
    }

    /**
     * Selected views do not toggle.
     */
    private void onDropdownClicked(SubscriberItem item, SectionViewHolder holder, int position, View view) {
        if (!view.isSelected()) {
            toggleSection(item, holder, position);
        }
    }

    /**
     * Only gaining focus toggles; losing focus leaves the section as it is.
     */
    private void onDropdownFocusChanged(SubscriberItem item, SectionViewHolder holder, int position, View view, boolean hasFocus) {
        if (hasFocus) {
            toggleSection(item, holder, position);
        }
    }

    private void bindLinkListeners(SectionViewHolder holder, SubscriberItem item) {
        View.OnClickListener onClickListener = view -> onRowClicked(item, view);
        View.OnTouchListener onTouchListener = (View.OnTouchListener) (v, event) -> focusOnTouch(v, event);
        holder.titleLayout.setOnClickListener(onClickListener);
        holder.nameTextView.setOnClickListener(onClickListener);
        holder.nameTextView.setOnTouchListener(onTouchListener);
        holder.valueTextView.setOnClickListener(onClickListener);
        holder.valueTextView.setOnTouchListener(onTouchListener);
        holder.styleValueTextView.setOnClickListener(onClickListener);
        holder.styleValueTextView.setOnTouchListener(onTouchListener);
    }

    private void clearTextViewListeners(SectionViewHolder holder) {
        for (CustomFontTextView textView : new CustomFontTextView[]{holder.nameTextView, holder.valueTextView, holder.styleValueTextView}) {
            textView.setOnClickListener(null);
            textView.setOnFocusChangeListener(null);
            textView.setOnTouchListener(null);
        }
    }

    /**
     * The item's stored flag decides the direction. Only expanding reports to the listener, with
     * the holder's current adapter position, which may differ from the captured bind position, and
     * the title name.
     */
    private void toggleSection(SubscriberItem item, SectionViewHolder holder, int position) {
        if (item.isExpanded()) {
            holder.collapse(position);
        } else {
            holder.expand(position);
            if (subscriberListener != null) {
                subscriberListener.onDropdownSelected(holder.getAdapterPosition(), item.getTitle().getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout titleLayout;
        private CustomFontTextView nameTextView;
        private CustomFontTextView valueTextView;
        private CustomFontTextView styleValueTextView;
        private SimpleDraweeView iconImageView;
        private ImageView badgeImageView;
        private ImageView arrowImageView;

        private RecyclerView bodyRecyclerView;

        /**
         * Each holder gives its nested list a vertical LinearLayoutManager and a
         * DefaultItemAnimator once, at creation. Later binds only swap the adapter.
         */
        SectionViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_layout);
            nameTextView = itemView.findViewById(R.id.name_text_view);
            valueTextView = itemView.findViewById(R.id.value_text_view);
            styleValueTextView = itemView.findViewById(R.id.value_text_view_with_style);
            iconImageView = itemView.findViewById(R.id.icon_image_view);
            badgeImageView = itemView.findViewById(R.id.badge_image_view);
            arrowImageView = itemView.findViewById(R.id.arrow_image_view);
            bodyRecyclerView = itemView.findViewById(R.id.body_recycler_view);
            if (bodyRecyclerView != null) {
                bodyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                bodyRecyclerView.setItemAnimator(new DefaultItemAnimator());
            }
        }

        /**
         * Writes the flag into the shared items list so that it lasts past rebinding, then shows
         * the down arrow and the body. The arrow is skipped when context is null.
         */
        void expand(int position) {
            items.get(position).setExpanded(true);
            if (context != null) {
                arrowImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_down_24dp));
            }
            bodyRecyclerView.setVisibility(View.VISIBLE);
        }

        /**
         * Clears the stored flag, sets the arrow drawable by resource id and hides the body.
         */
        void collapse(int position) {
            items.get(position).setExpanded(false);
            if (context != null) {
                arrowImageView.setImageDrawable(ContextCompat.getDrawable(context, 2131231116));
            }
            bodyRecyclerView.setVisibility(View.GONE);
        }
    }

}
