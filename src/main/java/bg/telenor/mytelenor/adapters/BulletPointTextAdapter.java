/*
 * Shows a list of strings in a RecyclerView, one el_bullet_point_text row per string. Each new row
 * holder binds its text view and, when the legal-info flag is on, makes that text selectable,
 * focusable and long-clickable. Binding a position then sets that row's string. The flag is read
 * only when holders are created, so setLegalInfoScreen must be called before the list first builds
 * its rows.
 */
package bg.telenor.mytelenor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class BulletPointTextAdapter extends RecyclerView.Adapter<BulletPointTextAdapter.BulletPointTextViewHolder> {

    private final Context mContext;
    private final List<String> mItems;
    private boolean isLegalInfoScreen;


    public BulletPointTextAdapter(Context context, List<String> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public void onBindViewHolder(BulletPointTextAdapter.BulletPointTextViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BulletPointTextAdapter.BulletPointTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.el_bullet_point_text, parent, false);

        return new BulletPointTextAdapter.BulletPointTextViewHolder(itemView);
    }

    public void setLegalInfoScreen(boolean legalInfoScreen) {
        isLegalInfoScreen = legalInfoScreen;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class BulletPointTextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvText)
        TextView mTvText;

        BulletPointTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This runs only at construction, so holders created before the flag changed keep
            // their earlier selectability.
            if (isLegalInfoScreen) {
                mTvText.setEnabled(true);
                mTvText.setTextIsSelectable(true);
                mTvText.setFocusable(true);
                mTvText.setLongClickable(true);
            }
        }

        void bind(int position) {
            // The list's size must not be read as null: getItemCount reads it directly, so the
            // adapter needs a non-null list.
            mTvText.setText(mItems.get(position));
        }
    }
}
