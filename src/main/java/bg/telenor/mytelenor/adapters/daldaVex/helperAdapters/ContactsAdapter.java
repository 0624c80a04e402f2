/*
 * Shows a list of contacts, each row with an icon, a title and two optional lines of text, and
 * turns a tap on a row into an e-mail or phone action plus a tracking event. onCreateViewHolder
 * inflates a row and binds its views, onBindViewHolder hands the position to the holder, and the
 * holder reads the item at that index from the list the adapter was given. The list, the contact
 * listener and the tracking listener are shared by every row.
 */
package bg.telenor.mytelenor.adapters.daldaVex.helperAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import contacts.ContactItem;

import listeners.ActionItemClickListener;
import listeners.ContactActionListener;

import app.core2.AppUtils;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactsViewHolder> {

	private final Context mContext;
	/**
	 * Holds the caller's list itself, not a copy, so the row count and contents follow any change
	 * the caller makes to it.
	 */
	private List<ContactItem> mContactItems;
	private ContactActionListener mListener;
	private ActionItemClickListener mActionItemOnClickListener;

	public ContactsAdapter(Context context, List<ContactItem> items, ContactActionListener listener, ActionItemClickListener actionItemOnClickListener) {
		mContext = context;
		mContactItems = items;
		mListener = listener;
		mActionItemOnClickListener = actionItemOnClickListener;
	}

	class ContactsViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ivContactIcon) SimpleDraweeView mIvContactIcon;
		@BindView(R.id.tvContactTitle) TextView mTvTitle;
		@BindView(R.id.tvContactText) TextView mTvText;
		@BindView(R.id.tvContactAdditionalText) TextView mTvAdditionalText;

		ContactsViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Fills every view on each call, because a holder is reused for other positions and must
		 * not keep the previous row's text or visibility.
		 */
		void bind(int position) {
			mIvContactIcon.setImageURI(AppUtils.buildContentUrl(mContext, mContactItems.get(position).getIconUrl()));
			mTvTitle.setText(mContactItems.get(position).getTitle());
			// An empty or null text hides its line entirely, so the row collapses instead of
			// leaving a blank gap.
			if (TextUtils.isEmpty(mContactItems.get(position).getText())) {
				mTvText.setVisibility(View.GONE);
			} else {
				mTvText.setVisibility(View.VISIBLE);
				mTvText.setText(mContactItems.get(position).getText());
			}

			if (TextUtils.isEmpty(mContactItems.get(position).getAdditionalText())) {
				mTvAdditionalText.setVisibility(View.GONE);
			} else {
				mTvAdditionalText.setVisibility(View.VISIBLE);
				mTvAdditionalText.setText(mContactItems.get(position).getAdditionalText());
			}

			// The listener is replaced on each bind and keeps the position it was bound with.
			itemView.setOnClickListener(view -> onContactClick(position, view));
		}

		// Opens the e-mail or phone action for the tapped contact and tracks the choice
		private void onContactClick(int position, View view) {
			// Only "email" and "phone" act, and any other type leaves the tap without effect. In
			// both cases the item's text is passed on as the address or number.
			switch (mContactItems.get(position).getType()) {
				case "email": {
					mActionItemOnClickListener.trackEvent("ta_contacts", "choice", "email");
					mListener.onEmailClicked(mContactItems.get(position).getText());
					break;
				}
				case "phone": {
					mListener.onPhoneClicked(mContactItems.get(position).getText());
					// A contact titled "Support" is tracked as "phone:<Support>". Unlike the
					// e-mail case, tracking runs after the listener call.
					mActionItemOnClickListener.trackEvent("ta_contacts", "choice", "phone:<".concat(mContactItems.get(position).getTitle()).concat(">"));
					break;
				}
			}
		}
	}

	@Override
	public void onBindViewHolder(ContactsViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public ContactsAdapter.ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent but attachToRoot false gives the row the parent's layout
		// params and leaves attaching it to RecyclerView.
		View viewItem = LayoutInflater
			.from(mContext)
			.inflate(R.layout.contact_list_item, parent, false);
		return new ContactsViewHolder(viewItem);
	}

	@Override
	public int getItemCount() {
		return mContactItems.size();
	}
}
