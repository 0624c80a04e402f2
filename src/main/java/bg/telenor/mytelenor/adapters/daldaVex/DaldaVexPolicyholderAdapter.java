/*
 * Shows policyholder attributes as a list of labelled input fields, one per attribute.
 * RecyclerView creates a holder for each row, and the holder binds its EditTextStateView on
 * construction. onBindViewHolder then fills that field from the attribute at the given position.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderAttribute;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class DaldaVexPolicyholderAdapter extends RecyclerView.Adapter<DaldaVexPolicyholderAdapter.PolicyholderViewHolder> {

    private Context mContext;

    private List<PolicyholderAttribute> mItems;

    public DaldaVexPolicyholderAdapter(Context context, List<PolicyholderAttribute> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public void onBindViewHolder(PolicyholderViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public PolicyholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(2131558684, parent, false);

        return new PolicyholderViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class PolicyholderViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131362598)
        EditTextStateView mTopHintEditText;

        PolicyholderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The attribute title serves as both hint and title, the value becomes the input text, and
         * getEditable decides whether the user may change it. This method only reads from the
         * attribute and never writes to it.
         */
        void bindData(final int position) {

            mTopHintEditText.setHintText(mItems.get(position).getTitle());
            mTopHintEditText.setTitleText(mItems.get(position).getTitle());
            mTopHintEditText.setInputText(mItems.get(position).getValue());
            mTopHintEditText.setIsEditable(mItems.get(position).getEditable());
        }
    }
}
