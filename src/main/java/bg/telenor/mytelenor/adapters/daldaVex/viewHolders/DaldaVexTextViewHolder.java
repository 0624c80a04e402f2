/*
 * Holder for plain text entries: the constructor binds the mTvItemText view, and bind copies the
 * item's text into it.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import textitem.TextItem;

public class DaldaVexTextViewHolder extends BaseDaldaVexViewHolder<TextItem> {

    @BindView(R.id.mTvItemText)
    TextView mTvText;

    private final Context mContext;

    public DaldaVexTextViewHolder(View item, Context context) {
        super(item);
        mContext = context;
        // Binding must run here, before any bind call, or mTvText is still null.
        ButterKnife.bind(this, item);
    }

    @Override
    public void bind(int position, TextItem data) {
        mTvText.setText(data.getText());
    }
}
