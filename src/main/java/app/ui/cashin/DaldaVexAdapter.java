/*
 * Turns a list of TasBaseItem entries into a mixed list of rows. getItemViewType maps each entry's
 * type string to a code from 1 to 9. onCreateViewHolder inflates the layout for that code and
 * builds the matching view holder, passing only the listeners and preferences manager that holder
 * kind takes. onBindViewHolder then hands the position and entry to the holder's bind. The two
 * switches must stay in step: a code added to one and not the other yields a wrong or missing row.
 */
package app.ui.cashin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.BaseDaldaVexViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexContactsViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexDoNotInsureViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexLinksListViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexPriceViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexPromotionViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexScrollbarViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexStickyNoteViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexTextViewHolder;
import bg.telenor.mytelenor.adapters.daldaVex.viewHolders.DaldaVexTimerViewHolder;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

import java.util.List;

import app.core2.SharedPreferencesManager;
import listeners.ActionItemClickListener;
import listeners.ContactActionListener;
import listeners.DoNotInsureListener;
import listeners.TimerFinishedListener;

public class DaldaVexAdapter extends RecyclerView.Adapter<BaseDaldaVexViewHolder<TasBaseItem>> {

    private final Context mContext;
    private List<TasBaseItem> mServiceItems;
    /**
     * Shared by the sticky note, do-not-insure, links list and contacts holders; the other holders
     * get no action listener.
     */
    private ActionItemClickListener mActionItemListener;

    private ContactActionListener mContactsListener;
    private DoNotInsureListener mDoNotInsureListener;
    private TimerFinishedListener mTimerFinishedListener;

    /**
     * Passed only to the sticky note holder.
     */
    private SharedPreferencesManager mSharedPreferencesManager;

    public DaldaVexAdapter(Context context, List<TasBaseItem> serviceItems,
                                   ActionItemClickListener actionItemListener, ContactActionListener contactsListener,
                                   DoNotInsureListener doNotInsureListener, TimerFinishedListener mTimerFinishedListener, SharedPreferencesManager sharedPreferencesManager) {
        this.mContext = context;
        this.mServiceItems = serviceItems;
        this.mActionItemListener = actionItemListener;
        this.mContactsListener = contactsListener;
        this.mDoNotInsureListener = doNotInsureListener;
        this.mSharedPreferencesManager = sharedPreferencesManager;

        this.mTimerFinishedListener = mTimerFinishedListener;
    }

    @Override
    public void onBindViewHolder(BaseDaldaVexViewHolder<TasBaseItem> viewHolder, int position) {
        // Rendering is left to the holder subclass created for this position's view type; the
        // adapter does no per-type work here.
        viewHolder.bind(position, mServiceItems.get(position));
    }

    @Override
    public BaseDaldaVexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's Context rather than the parent's, and with
        // attachToRoot false, since RecyclerView adds the row itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;

        // View types as returned by getItemViewType
        switch (viewType) {
            // Example: an entry of type "price" gets code 4 from getItemViewType and lands on the
            // price layout and DaldaVexPriceViewHolder below.
            case 1:
                view = inflater.inflate(R.layout.travel_assistance_stickynote_item, parent, false);
                return new DaldaVexStickyNoteViewHolder(view, mContext, mSharedPreferencesManager, mActionItemListener);

            case 2:
                view = inflater.inflate(R.layout.travel_assistance_time_left_item, parent, false);
                // Only the timer holder receives the TimerFinishedListener.
                return new DaldaVexTimerViewHolder(view, mContext, mTimerFinishedListener);

            case 3:
                view = inflater.inflate(R.layout.travel_assistance_short_text_item, parent, false);
                return new DaldaVexTextViewHolder(view, mContext);

            case 4:
                view = inflater.inflate(R.layout.travel_assistance_price_item, parent, false);
                return new DaldaVexPriceViewHolder(view, mContext);

            case 5:
                view = inflater.inflate(R.layout.travel_assistance_do_not_insure_btn_item, parent, false);
                return new DaldaVexDoNotInsureViewHolder(view, mContext, mDoNotInsureListener, mActionItemListener);

            case 6:
                view = inflater.inflate(R.layout.travel_assistance_promotion_item, parent, false);
                return new DaldaVexPromotionViewHolder(view, mContext);

            case 7:
                view = inflater.inflate(R.layout.travel_assistance_links_list_item, parent, false);
                return new DaldaVexLinksListViewHolder(view, mContext, mActionItemListener);

            case 8:
                view = inflater.inflate(R.layout.travel_assistance_contacts_item, parent, false);
                return new DaldaVexContactsViewHolder(view, mContext, mContactsListener, mActionItemListener);

            case 9:
                view = inflater.inflate(R.layout.travel_assistance_scrollbar_item, parent, false);
                return new DaldaVexScrollbarViewHolder(view, mContext);
        }

        // Codes outside 1 to 9 reach this line and return null. This includes the 0 that
        // getItemViewType gives an unmatched type string.
        return null;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including ones whose type matches no case.
        return mServiceItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the code for any type string matched by no case below.
        int viewType = 0;

        // A switch on String compares with equals, so the match is case-sensitive ("Price" gets
        // 0). A null type throws NullPointerException.
        switch (mServiceItems.get(position).getType()) {
            case "stickyNote":
                viewType = 1;
                break;
            case "timer":
                viewType = 2;
                break;
            case "text":
                viewType = 3;
                break;
            case "price":
                viewType = 4;
                break;
            case "doNotInsureBtn":
                viewType = 5;
                break;
            case "promotion":
                viewType = 6;
                break;
            case "linksList":
                viewType = 7;
                break;
            case "contacts":
                viewType = 8;
                break;
            case "scrollbar":
                viewType = 9;
                break;
        }
        return viewType;
    }
}
