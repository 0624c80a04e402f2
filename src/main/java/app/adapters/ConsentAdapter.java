/*
 * Lists consents in a RecyclerView as one text row each, showing the consent title with a
 * start-side toggle icon that reflects whether the user agreed. Taps are forwarded to a
 * ConsentClickListener. Binding sets the title and then the icon from the same ConsentItem. The
 * holder's click handler resolves the tapped item from the shared list by adapter position.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ConsentClickListener;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.ConsentItem;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Consent adapter for tracking consent journey related actions
 */
public class ConsentAdapter extends RecyclerView.Adapter<ConsentAdapter.ConsentViewHolder>
{

    private List<ConsentItem> consentJourneyList;

    private ConsentClickListener onConsentClickListener;

    private Context context;

    /**
     * Constructor
     *
     * @param context
     *         context used for inflating the views
     * @param consentJourneyList
     *         the consents to be displayed
     * @param onConsentClickListener
     *         listener for clicks on a consent
     */
    public ConsentAdapter (Context context, List<ConsentItem> consentJourneyList,
            ConsentClickListener onConsentClickListener)
    {
        this.context = context;
        this.consentJourneyList = consentJourneyList;
        this.onConsentClickListener = onConsentClickListener;
    }

    /**
     * Updates the consent icon based on the user status.
     *
     * @param consentViewHolder
     *         the holder of the consent item
     * @param consentItem
     *         the consent shown by the holder
     */
    private void updateConsentIcon (ConsentViewHolder consentViewHolder, ConsentItem consentItem)
    {
        // Only the exact status "agreed" gives the on toggle; any other value, including a
        // different letter case, gives the off toggle. Both branches put the right arrow at the
        // end and clear the top and bottom drawables.
        if (consentItem.getUserStatus().equals("agreed"))
        {
            consentViewHolder.consentTextView
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_on,0, R.drawable.ic_right_arrow, 0);
        }
        else
        {
            consentViewHolder.consentTextView
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_off, 0, R.drawable.ic_right_arrow, 0);
        }
    }

    class ConsentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        private CustomFontTextView consentTextView;

        public ConsentViewHolder (final View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            consentTextView = itemView.findViewById(R.id.consent_text_view);
        }

        @Override
        public void onClick (View view)
        {
            int position = getAdapterPosition();
            // Taps are dropped when no listener was given, or while the row has no adapter
            // position, which happens during removal or before layout.
            if (onConsentClickListener != null && position != RecyclerView.NO_POSITION)
            {
                onConsentClickListener.onConsentClick(consentJourneyList.get(position));
            }
        }

    }

    @Override
    public ConsentViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_consent, parent, false);
        return new ConsentViewHolder(view);
    }

    @Override
    public void onBindViewHolder (@NonNull ConsentViewHolder consentViewHolder, int position)
    {
        ConsentItem consentItem = consentJourneyList.get(position);

        // Visibility is set in both branches because holders are reused. An empty or null title
        // hides the whole text view, icons included.
        if (!TextUtils.isEmpty(consentItem.getConsentTitle()))
        {
            consentViewHolder.consentTextView.setText(consentItem.getConsentTitle());
            consentViewHolder.consentTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            consentViewHolder.consentTextView.setVisibility(View.GONE);
        }
        // The icon is refreshed on every bind, even when the text view is hidden, so a reused
        // holder never keeps another consent's toggle state.
        this.updateConsentIcon(consentViewHolder, consentItem);
    }

    @Override
    public int getItemCount ()
    {
        return consentJourneyList.size();
    }

}
