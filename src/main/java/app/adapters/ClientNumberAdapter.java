/*
 * Shows a list of customers in a RecyclerView, each row holding a customer name and customer
 * number, and reports taps through a ClientNumberClickListener. onCreateViewHolder inflates a row
 * whose holder finds its three views once and registers itself as the row's click handler.
 * onBindViewHolder fills those views for a position from the shared list. The holder's click
 * handler looks up the tapped entry in that same list by its current adapter position.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ClientNumberClickListener;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.CustomerInfo;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Client number adapter for displaying client name and number info
 */
public class ClientNumberAdapter extends RecyclerView.Adapter<ClientNumberAdapter.ClientNumberViewHolder>
{

    /**
     * Shared by binding, item count and click handling; adapter positions index straight into it,
     * so its order decides which entry each row shows and reports.
     */
    private List<CustomerInfo> clientNumberInfoList;

    private ClientNumberClickListener clientNumberInfoClickListener;

    private Context context;

    /**
     * Constructor
     *
     * @param context
     *         context used for inflating the views
     * @param customerInfoList
     *         list of customer information
     * @param clientNumberInfoClickListener
     *         ClientNumberClickListener interface for responding to user clicks
     */
    public ClientNumberAdapter (Context context, List<CustomerInfo> customerInfoList, ClientNumberClickListener
            clientNumberInfoClickListener)
    {
        this.context = context;
        this.clientNumberInfoList = customerInfoList;
        this.clientNumberInfoClickListener = clientNumberInfoClickListener;
    }

    /**
     * Recycler view holder for client name and number info
     */
    public class ClientNumberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        private CustomFontTextView clientNumber;

        private CustomFontTextView clientName;

        private View bottomSeparator;

        /**
         * Constructor
         *
         * @param itemView
         *         client number item view
         */
        public ClientNumberViewHolder (final View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            clientNumber = itemView.findViewById(R.id.customer_number);
            clientName = itemView.findViewById(R.id.customer_name);
            bottomSeparator = itemView.findViewById(R.id.bottom_separator);
        }

        @Override
        public void onClick (View view)
        {
            // getAdapterPosition gives NO_POSITION while the row is being removed or waits for a
            // layout pass. Such taps, and taps when no listener was given, are ignored rather than
            // indexing the list with -1.
            int position = getAdapterPosition();
            if (clientNumberInfoClickListener != null && position != RecyclerView.NO_POSITION)
            {
                clientNumberInfoClickListener.onClientNumberClicked(clientNumberInfoList.get(position));
            }
        }
    }

    @Override
    public ClientNumberViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_client_number, parent, false);
        return new ClientNumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder (@NonNull ClientNumberViewHolder clientNumberViewHolder, int position)
    {

        CustomerInfo clientNumberInfo = clientNumberInfoList.get(position);

        // A null entry still takes a row, but nothing is written into its views.
        if (clientNumberInfo == null)
        {
            return;
        }

        // Visibility is set in both branches because holders are reused for other positions. An
        // empty or null name hides the name view instead of leaving a blank line; the number below
        // follows the same rule.
        if (!TextUtils.isEmpty(clientNumberInfo.getCustomerName()))
        {
            clientNumberViewHolder.clientName.setVisibility(View.VISIBLE);
            clientNumberViewHolder.clientName.setText(clientNumberInfo.getCustomerName());
        }
        else
        {
            clientNumberViewHolder.clientName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(clientNumberInfo.getCustomerNumber()))
        {
            clientNumberViewHolder.clientNumber.setVisibility(View.VISIBLE);
            clientNumberViewHolder.clientNumber.setText(clientNumberInfo.getCustomerNumber());
        }
        else
        {
            clientNumberViewHolder.clientNumber.setVisibility(View.GONE);
        }

        // Only the last row shows the bottom separator. For example, with 4 entries, position 3
        // shows it and positions 0 to 2 hide it.
        if (position == clientNumberInfoList.size() - 1)
        {
            clientNumberViewHolder.bottomSeparator.setVisibility(View.VISIBLE);
        }
        else
        {
            clientNumberViewHolder.bottomSeparator.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount ()
    {
        return clientNumberInfoList.size();
    }
}
