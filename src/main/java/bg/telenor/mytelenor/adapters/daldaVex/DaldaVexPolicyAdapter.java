/*
 * Lists policy entries as rows with a title and an icon taken from a content URL, forwarding each
 * tap's action to a listener. The listener is not a constructor argument, so setListener has to be
 * called before the user can tap a row, because onItemClick uses mListener without a null check.
 * After forwarding, a tap is tracked as a PDF name event only when the action's target URL names a
 * PDF file.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import listeners.ActionItemClickListener;

import policy.PolicyItem;

import app.core2.AppUtils;

public class DaldaVexPolicyAdapter extends RecyclerView.Adapter<DaldaVexPolicyAdapter.MyPolicyViewHolder> {

    private final Context mContext;

    private List<PolicyItem> mItems;

    private ActionItemClickListener mListener;

    public DaldaVexPolicyAdapter(Context context, List<PolicyItem> actionItems) {
        mContext = context;
        mItems = actionItems;
    }

    @Override
    public void onBindViewHolder(MyPolicyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public MyPolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(2131558699, parent, false);

        return new MyPolicyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setListener(ActionItemClickListener listener) {
        mListener = listener;
    }

    class MyPolicyViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131362919)
        SimpleDraweeView mIvIcon;

        @BindView(2131363999)
        TextView mTvLabel;

        MyPolicyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final int position) {

            mTvLabel.setText(mItems.get(position).getTitle());
            mIvIcon.setImageURI(AppUtils.buildContentUrl(mContext, mItems.get(position).getIcon()));

            itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View v) {
            // getAction() on the item must return non-null. The nested action may be null, and the
            // check below guards that case before reading its URL.
            mListener.onActionClicked(mItems.get(position).getAction());
            // Only PDF documents are logged
            if (mItems.get(position).getAction().getAction() != null &&
                    !TextUtils.isEmpty(mItems.get(position).getAction().getAction().getUrl()) &&
                    mItems.get(position).getAction().getAction().getUrl().endsWith(".pdf")) {
                // For example, a URL ending in "terms.pdf" is logged with the row title. A URL
                // ending in "terms.PDF" is not, because endsWith is case-sensitive, and neither is
                // a null or empty URL, which TextUtils.isEmpty rejects.
                mListener.trackEvent("ta_pdf_name", "name", mItems.get(position).getTitle());

            }
        }
    }
}
