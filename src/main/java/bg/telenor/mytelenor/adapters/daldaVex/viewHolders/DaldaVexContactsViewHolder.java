/*
 * Shows a contacts block inside the list: a label and a nested vertical list of contacts. The
 * constructor stores the context and both listeners and binds the views. bind then sets the label
 * and passes the contacts, together with both listeners, to a new ContactsAdapter, which handles
 * each contact row.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import bg.telenor.mytelenor.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.adapters.daldaVex.helperAdapters.ContactsAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import contacts.ContactsItem;

import listeners.ActionItemClickListener;
import listeners.ContactActionListener;

public class DaldaVexContactsViewHolder extends BaseDaldaVexViewHolder<ContactsItem> {

    @BindView(R.id.tvContactsLabel)
    TextView mTvContactsLabel;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private final Context mContext;
    private ContactActionListener mListener;
    private ActionItemClickListener mActionItemOnClickListener;

    public DaldaVexContactsViewHolder(View itemView, Context context, ContactActionListener
            actionListener, ActionItemClickListener actionItemOnClickListener) {
        super(itemView);
        mContext = context;
        mListener = actionListener;
        mActionItemOnClickListener = actionItemOnClickListener;
        // Runs last in the constructor; the two view fields stay null until this call fills them
        // from itemView.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, ContactsItem object) {
        mTvContactsLabel.setText(object.getData().getLabel());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A new layout manager and adapter are made on every bind, so a reused holder never shows
        // the previous item's contacts.
        mRecyclerView.setAdapter(new ContactsAdapter(mContext, object.getData().getContacts(), mListener, mActionItemOnClickListener));
    }
}
