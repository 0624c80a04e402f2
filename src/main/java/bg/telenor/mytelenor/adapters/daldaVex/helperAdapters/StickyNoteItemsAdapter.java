/*
 * Shows message elements as note rows, each with an icon and a text rendered from HTML. Rows are
 * inflated from the sticky note layout and bound by position to the list given at construction.
 * The icon path goes through AppUtils.buildContentUrl before the image view loads it.
 */
package bg.telenor.mytelenor.adapters.daldaVex.helperAdapters;

import android.content.Context;
import android.text.Html;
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

import app.chat.model.MessageElement;

import app.core2.AppUtils;

public class StickyNoteItemsAdapter extends RecyclerView.Adapter<StickyNoteItemsAdapter.StickyNoteItemsViewHolder> {

	private final Context mContext;
	private List<MessageElement> mItems;

	public StickyNoteItemsAdapter(Context context, List<MessageElement> items) {
		mContext = context;
		mItems = items;
	}

	class StickyNoteItemsViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ivIcon) SimpleDraweeView mIvIcon;
		@BindView(R.id.tvText) TextView mTvText;

		public StickyNoteItemsViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bind(int position) {
			mIvIcon.setImageURI(AppUtils.buildContentUrl(mContext, mItems.get(position).getIcon()));
			// Html.fromHtml turns tags in the text into styled spans, so "<b>Note</b>" shows
			// "Note" in bold rather than the tags themselves.
			mTvText.setText(Html.fromHtml(mItems.get(position).getText()));
		}
	}

	@Override
	public void onBindViewHolder(StickyNoteItemsViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public StickyNoteItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot false leaves attaching the row to RecyclerView while still applying the
		// parent's layout params.
		View viewItem = LayoutInflater
			.from(mContext)
			.inflate(R.layout.sticky_note_list_item, parent, false);
		return new StickyNoteItemsViewHolder(viewItem);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}
}
