/*
 * Shows document entries as rows of an icon and a title in a RecyclerView. The icon address comes
 * from AppUtils.buildContentUrl applied to the item's icon value and is loaded into a
 * SimpleDraweeView. Tapping a row hands that item's action object to the action listener. The
 * adapter keeps the caller's list and reads it on every bind and click.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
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

import app.core2.AppUtils;

import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentItem;

import listeners.ActionItemClickListener;

public class DaldaVexDocumentsAdapter extends RecyclerView.Adapter<DaldaVexDocumentsAdapter.DocumentsViewHolder> {

    private List<DocumentItem> mItems;
    private Context mContext;
    private ActionItemClickListener mListener;

    public DaldaVexDocumentsAdapter(Context context, List<DocumentItem> items, ActionItemClickListener actionItemClickListener){
        this.mContext = context;
        this.mItems = items;
        this.mListener = actionItemClickListener;
    }

    @Override
    public void onBindViewHolder(DocumentsViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public DaldaVexDocumentsAdapter.DocumentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.el_travel_assistance_documents, parent, false);
        return new DocumentsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mItems.size();
    }

    class DocumentsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvLabel)
        TextView mTvLabel;

        @BindView(R.id.ivIcon)
        SimpleDraweeView mIvIcon;


        DocumentsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(int position, View v){
            // The position is the one captured at bind time, so a click reports the action of
            // whichever item sat at that index when the row was bound.
            mListener.onActionClicked(mItems.get(position).getActionItem());
        }

        void bind(final int position) {

            // The icon is set on every bind, so a reused holder switches to the new row's icon.
            mIvIcon.setImageURI(AppUtils.buildContentUrl(mContext, mItems.get(position).getIcon()));
            mTvLabel.setText(mItems.get(position).getTitle());
            itemView.setOnClickListener(v -> onItemClick(position, v));
        }
    }
}
