/*
 * Binds each party of a SigningRequest2 batch to a recycled document_row view, taking both the row
 * count and the row data from batch.getParties(). The constructor decides once whether any
 * document needs a signature. getView then combines that flag with the party count, each
 * document's status and the batch status to choose whether the checkbox, info button and status
 * badge are shown. Checkbox toggles edit a selection list that starts with every party. Title and
 * info clicks forward the row position to the ProgressListener.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnevel.lib.layouts.CheckBoxWithListener;

import java.util.ArrayList;

/**
 * Renders the documents of a batch, with per-document selection
 * for pending documents and a status badge.
 */
public class DocumentListAdapter extends ArrayAdapter {

    private SigningRequest2 batch;
    private ProgressListener listener;
    /**
     * Starts as a copy of all parties, including ones that never show a checkbox, so a document
     * leaves the selection only when its checkbox is unticked.
     */
    private ArrayList selectedDocuments;
    /**
     * Computed once in the constructor, and true when at least one party has
     * getSignatureRequired() set.
     */
    private boolean hasSelectable;

    public DocumentListAdapter(Context context, SigningRequest2 batch, ProgressListener listener) {
        super(context, R.layout.document_row);
        this.batch = batch;
        this.listener = listener;

        // All documents start selected
        this.selectedDocuments = new ArrayList<SigningRequest>(batch.getParties());

        // Check if there are any documents that need signing (show checkboxes)
        this.hasSelectable = false;
        for (SigningRequest doc : (ArrayList<SigningRequest>) batch.getParties()) {
            if (doc.getSignatureRequired()) {
                hasSelectable = true;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // Counts the batch's parties, because the super constructor is given no items of its own.
        return batch.getParties().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SigningRequest document = (SigningRequest) batch.getParties().get(position);

        // A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row is
        // inflated and its child lookups are cached in a new holder.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.document_row, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.rowContainer = convertView.findViewById(ViewIds.rowContainer);
            holder.checkBox = convertView.findViewById(ViewIds.checkBox);
            holder.titleText = convertView.findViewById(ViewIds.titleText);
            holder.infoButton = convertView.findViewById(ViewIds.infoButton);
            holder.statusText = convertView.findViewById(ViewIds.statusText);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Zebra stripes
        if (position % 2 == 0) {
            holder.rowContainer.setBackgroundColor(
                ContextCompat.getColor(this.getContext(), R.color.rowEven));
        } else {
            holder.rowContainer.setBackgroundColor(
                ContextCompat.getColor(this.getContext(), R.color.rowOdd));
        }

        // SigningRequest label (clickable)
        holder.titleText.setText(document.getLabel());
        // The lambda captures this row's position, so a click on the title reports that index to
        // listener.onProgress.
        holder.titleText.setOnClickListener(v -> DocumentListAdapter.this.openDocument(position, v));

        // Checkboxes shown only when there are multiple documents and some need signing
        if (batch.getParties().size() > 1 && hasSelectable) {
            // Take three parties, one of which needs a signature. A pending signing document gets
            // a visible checkbox and its label followed by the pendingLabel string. A pending
            // document without a signature gets an invisible checkbox that still takes space. A
            // non-pending document drops the checkbox entirely.
            if (document.getStatus() == SigningRequest.Status2.PENDING) {
                if (document.getSignatureRequired()) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setCheckedSilent(selectedDocuments.contains(document));
                    holder.titleText.setText(String.format("%s %s", document.getLabel(),
                        this.getContext().getResources().getString(R.string.pendingLabel)));
                } else {
                    holder.checkBox.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // onSelectionChanged reads this Integer tag to find the document, because the same
        // listener body is attached to every recycled checkbox.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener((compoundButton, checked) ->
            DocumentListAdapter.this.onSelectionChanged(compoundButton, checked));

        // Info button
        if (document.getType() == SigningRequest.OperationType2.SIGN_HASH
                || document.getFileExtension() == SigningRequest.DocumentFileExtension.DOCUMENT_FILE_EXTENSION_NONE) {
            holder.infoButton.setVisibility(View.GONE);
        } else {
            holder.infoButton.setVisibility(View.VISIBLE);
        }
        holder.infoButton.setOnClickListener(v -> DocumentListAdapter.this.onInfoClicked(position, v));

        // Status badge
        boolean showStatus;
        if (batch.getParties().size() == 1) {
            // With one party, the badge follows that document and is shown once the document is
            // neither visible nor pending.
            showStatus = !document.getVisible() && document.getStatus() != SigningRequest.Status2.PENDING;
        } else {
            // With several parties, the badge follows the batch's review flag and status, so every
            // row shows or hides it together.
            showStatus = !batch.isReviewed() && batch.getStatus() != SigningRequest2.SigningStatus.PENDING;
        }

        if (!showStatus) {
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            // The text and colour both come from StatusPresenter. mutate() gives this view its own
            // drawable state, so recolouring one badge leaves others that share the background
            // unchanged. The cast needs the background to be a GradientDrawable.
            holder.statusText.setText(StatusPresenter.getStatusText(document, this.getContext()));
            ((GradientDrawable) holder.statusText.getBackground().mutate()).setColor(
                StatusPresenter.getStatusColor(document, this.getContext()));

            // This runs after the type and extension check, so whenever a badge is shown the
            // locked flag alone decides the info button, even for a SIGN_HASH document.
            if (document.getLocked()) {
                holder.infoButton.setVisibility(View.GONE);
            } else {
                holder.infoButton.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Returns the adapter's own list rather than a copy, so later toggles appear in it and any
     * change a caller makes affects the adapter.
     */
    public ArrayList getSelectedDocuments() {
        return selectedDocuments;
    }

    private void openDocument(int position, View view) {
        listener.onProgress(position);
    }

    /**
     * Ticking adds the document unless it is already present, which keeps the list free of
     * duplicates. Unticking removes it. Both steps rely on the list's equals-based contains and
     * remove.
     */
    private void onSelectionChanged(CompoundButton compoundButton, boolean checked) {
        int position = (Integer) compoundButton.getTag();
        SigningRequest doc = (SigningRequest) batch.getParties().get(position);

        if (checked) {
            if (!selectedDocuments.contains(doc)) {
                selectedDocuments.add(doc);
            }
        } else {
            selectedDocuments.remove(doc);
        }
    }

    /**
     * The info button reports its row position through onErrorCode.
     */
    private void onInfoClicked(int position, View view) {
        listener.onErrorCode(position);
    }

    /**
     * Caches the five child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private static class ViewHolder {
        RelativeLayout rowContainer;
        CheckBoxWithListener checkBox;
        TextView titleText;
        ImageButton infoButton;
        TextView statusText;
    }
}
