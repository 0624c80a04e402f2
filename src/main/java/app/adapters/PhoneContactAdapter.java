/*
 * Lists a shop's phone numbers as rows. A tap logs an analytics click with the shop name, then
 * opens the dialer with the tapped number. The list and name are public fields read at bind and
 * click time, so changes to them show from the next bind or tap.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class PhoneContactAdapter extends RecyclerView.Adapter<PhoneContactAdapter.PhoneContactViewHolder> {

    public List<String> phoneNumbers;
    public String shopName;

    public PhoneContactAdapter(List<String> phValues, String osName) {
        this.phoneNumbers = phValues;
        this.shopName = osName;
    }

    @Override
    public void onBindViewHolder(PhoneContactViewHolder holder, int pos) {
        final String contactValue = phoneNumbers.get(pos);
        holder.phoneTextView.setText(contactValue);
    }

    @Override
    public PhoneContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shopContactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_contact_item, parent, false);
        return new PhoneContactViewHolder(shopContactView);
    }

    @Override
    public int getItemCount() {
        return phoneNumbers.size();
    }

    public class PhoneContactViewHolder extends RecyclerView.ViewHolder {

        private CustomFontTextView phoneTextView;

        public PhoneContactViewHolder(View itemView) {
            super(itemView);
            phoneTextView = itemView.findViewById(R.id.sc_phone_number);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // track clicking on a contact phone number
                    Bundle paramsBundle = new Bundle();
                    // The event is logged before the position check, so a tap on a row that no
                    // longer maps to an item is still tracked even though no dialer opens.
                    paramsBundle.putString("name", shopName);
                    paramsBundle.putString("choice", "phone");
                    AnalyticsTracker.INSTANCE.logClickEventWithBundle("find_shop_contact", paramsBundle);

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The number is read from the list at click time rather than from the text
                    // view, so it matches the current adapter position.
                    String phoneContact = PhoneContactAdapter.this.phoneNumbers.get(position);

                    // open dialer with the provided phone number
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills in the dialer and needs no call permission; the user
                    // still places the call.
                    intent.setData(Uri.parse("tel:" + phoneContact));
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

}
